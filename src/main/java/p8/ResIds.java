package p8;

public final class ResIds {
    public static final int layoutIdFirst;
    public static final int layoutIdSecond;

    static {
        layoutIdFirst = 2131492908;
        layoutIdSecond = 2131493066;
    }
}
