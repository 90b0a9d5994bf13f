// Stand-in for the ShareSDK sharing service, which no registry serves: names the WechatMoments platform.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";
}
