// Stand-in for an androidx emoji2 class (androidx.emoji2.text), used only as a type here.
package androidx.emoji2.text;

public class p_2 {
}
