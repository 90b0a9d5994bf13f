// Stand-in for the ShareSDK sharing service, which no registry serves: names the SinaWeibo platform.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
