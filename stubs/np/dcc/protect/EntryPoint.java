// Stand-in for np.dcc.protect.EntryPoint, the loader of natively compiled method bodies (dcc).
// No native library is shipped, so stub(int) loads nothing.
package np.dcc.protect;

public final class EntryPoint {
    private EntryPoint() {
    }

    public static void stub(int id) {
    }
}
