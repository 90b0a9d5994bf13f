// Stand-in for the JCore library of the JPush push service, which no registry serves: the action that its services answer.
package cn.jiguang.api;

public class JCoreInterface {
    public static final String a_3 = "cn.jiguang.api.intent.SERVICE";
}
