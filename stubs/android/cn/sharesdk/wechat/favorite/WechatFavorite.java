// Stand-in for the ShareSDK sharing service, which no registry serves: names the WechatFavorite platform.
package cn.sharesdk.wechat.favorite;

public final class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
