// Stand-in for Play Billing's BillingResult (obfuscated C0.h), only the members this app uses.
package C0;

public class h {
    public int a;
    public String c;

    public h(int a, String c) {
        this.a = a;
        this.c = c;
    }
}
