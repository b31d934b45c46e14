// Stand-in for androidx Fragment's launched-for-result record (androidx.fragment.app), only the members this app uses.
package androidx.fragment.app;

public class A_2 {
    public String v;
    public int w;

    public A_2(String who, int requestCode) {
        v = who;
        w = requestCode;
    }
}
