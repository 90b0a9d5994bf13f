// Stand-in for the ShareSDK sharing service, which no registry serves: names the QZone platform.
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";
}
