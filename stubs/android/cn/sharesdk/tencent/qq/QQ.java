// Stand-in for the ShareSDK sharing service, which no registry serves: names the QQ platform.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";
}
