// Stand-in for the ShareSDK sharing service, which no registry serves: names the Wechat platform.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";
}
