package f.s.a.a;

/**
 * Stand-in for the switch library's obfuscated switch type: a(checked, animate, notify) sets it,
 * and the callback a reports each change.
 */
public interface c_2 {
    void a(boolean checked, boolean animate, boolean notify);

    void setOnCheckedChangeCallback(a callback);

    interface a {
        void a(boolean checked, c_2 button);
    }
}
