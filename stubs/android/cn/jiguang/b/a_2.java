// Stand-in for the JCore library of the JPush push service, which no registry serves: holds the app's own package name.
package cn.jiguang.b;

public class a_2 {
    public static String c_2 = "";
}
