/*
 * Holds parallel tables for reading styled attributes. Each int array lists attribute ids, and
 * each INDEX constant gives the position of one id inside one array. A styleable array of this
 * shape is what Android's obtainStyledAttributes takes, and the TypedArray it returns is read at
 * these same positions. A position is therefore only meaningful together with the array named by
 * its prefix. Several ids appear in more than one array at different positions, and some positions
 * have no constant at all.
 */
package app.resources;

/**
 * Styleable attribute arrays and the positions of single attributes within them.
 * An array is named after its first attribute ids, a position after its array and
 * the attribute id found at that position.
 */
public final class StyleableIds {
    /**
     * Declaration order means nothing here. Position constants of different arrays are
     * interleaved, so match a constant to its array by the prefix before INDEX. Each of these is a
     * compile-time constant, and Java copies its value into every class that reads it. A changed
     * value only takes effect in callers that are compiled again.
     */
    public static final int ATTRS_01010034_01010095_INDEX_7F03013C = 29;
    /**
     * Position 8 of ATTRS_010100D4_010101B7 holds 2130968984. That id is in no other array here,
     * so this is the only constant that can read it.
     */
    public static final int ATTRS_010100D4_010101B7_INDEX_7F030198 = 8;
    /**
     * Declared far from the other two positions of its three-entry array, which come further down.
     * The interleaving makes it easy to miss when that array changes.
     */
    public static final int ATTRS_01010034_0101057F_INDEX_7F0302FE = 2;
    /**
     * Position 18 holds 2130970001. Positions 0 to 21 of ATTRS_7F03057F_7F030580 rise by one each,
     * so for them the position equals the id minus 2130969983. Here 2130970001 − 2130969983 = 18.
     */
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030591 = 18;
    /**
     * Position 27 of ATTRS_0101000E_0101009A holds 2130969079. Positions 24 to 29 run from
     * 2130969076 to 2130969081 without a gap. 2130969082 to 2130969084 are absent, so position 30
     * jumps to 2130969085. Two of the absent ids belong to ATTRS_01010034_7F0301FA instead.
     */
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301F7 = 27;
    /**
     * One attribute id can sit at different positions in different arrays. 16843039 is at 0 here,
     * at 4 in ATTRS_01010034_01010095, at 2 in ATTRS_0101000E_0101009A and at 0 in
     * ATTRS_0101011F_7F030024. Always read a position with the constant named after the same
     * array.
     */
    public static final int ATTRS_0101011F_01010120_INDEX_0101011F = 0;
    /**
     * Position 30 holds 2130968893. Positions 25 to 31 of ATTRS_01010034_01010095 are the seven
     * consecutive ids 2130968888 to 2130968894, each with its own constant.
     */
    public static final int ATTRS_01010034_01010095_INDEX_7F03013D = 30;
    /**
     * Position 9 of ATTRS_010100D4_010101B7 holds 2130969069. The same id sits at 3 in
     * ATTRS_010100D4_0101048F and at 6 in ATTRS_0101011F_7F030024, and each array has its own
     * constant for it.
     */
    public static final int ATTRS_010100D4_010101B7_INDEX_7F0301ED = 9;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030592 = 19;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301F8 = 28;
    public static final int ATTRS_0101011F_01010120_INDEX_01010120 = 1;
    public static final int ATTRS_01010034_01010095_INDEX_7F03013E = 31;
    public static final int ATTRS_010100D4_010101B7_INDEX_7F03026C = 10;
    /**
     * First of the five positions of ATTRS_7F030313_7F030315, 0 to 4, all of which have constants.
     * After position 1 the ids are far apart (2130969494, 2130969971, 2130970107), so only the
     * sorted order fixes the positions.
     */
    public static final int ATTRS_7F030313_7F030315_INDEX_7F030313 = 0;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030593 = 20;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301F9 = 29;
    /**
     * Position 2 holds 16843840, the last framework-range id of ATTRS_0101011F_01010120. Every
     * entry from position 3 on is application-range.
     */
    public static final int ATTRS_0101011F_01010120_INDEX_01010440 = 2;
    public static final int ATTRS_01010034_01010095_INDEX_7F0301FC = 32;
    public static final int ATTRS_010100D4_010101B7_INDEX_7F03026E = 11;
    public static final int ATTRS_7F030313_7F030315_INDEX_7F030315 = 1;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030594 = 21;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301FD = 30;
    /**
     * Position 3 holds 2130968658. The same id is at 6 in ATTRS_010100D4_010101B7 and at 4 in
     * ATTRS_0101011F_7F030024.
     */
    public static final int ATTRS_0101011F_01010120_INDEX_7F030052 = 3;
    public static final int ATTRS_01010034_01010095_INDEX_7F030260 = 33;
    public static final int ATTRS_010100D4_010101B7_INDEX_7F03026F = 12;
    public static final int ATTRS_7F030313_7F030315_INDEX_7F030396 = 2;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030596 = 22;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301FE = 31;
    /**
     * Positions 4 to 11 hold 2130968672 to 2130968680, but 2130968677 is missing. So position 8
     * holds 2130968676 and position 9 jumps to 2130968678. The missing id is the single entry of
     * ATTRS_7F030065.
     */
    public static final int ATTRS_0101011F_01010120_INDEX_7F030060 = 4;
    public static final int ATTRS_01010034_01010095_INDEX_7F03026D = 34;
    public static final int ATTRS_010100D4_010101B7_INDEX_7F030270 = 13;
    public static final int ATTRS_7F030313_7F030315_INDEX_7F030573 = 3;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030598 = 23;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301FF = 32;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030061 = 5;
    public static final int ATTRS_01010034_01010095_INDEX_7F030271 = 35;
    public static final int ATTRS_010100D4_010101B7_INDEX_7F030272 = 14;
    public static final int ATTRS_7F030313_7F030315_INDEX_7F0305FB = 4;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030599 = 24;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030200 = 33;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030062 = 6;
    public static final int ATTRS_01010034_01010095_INDEX_7F03041D = 36;
    public static final int ATTRS_010100D4_010101B7_INDEX_7F030273 = 15;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F03059A = 25;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030201 = 34;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030063 = 7;
    public static final int ATTRS_01010034_01010095_INDEX_7F0304FB = 37;
    public static final int ATTRS_010100D4_010101B7_INDEX_7F03041D = 16;
    /**
     * 0 in the one-entry ATTRS_7F030352. Its only id, 2130969426, is at 1 in
     * ATTRS_7F030135_7F030352, where ATTRS_7F030135_7F030352_INDEX_7F030352 gives 1.
     */
    public static final int ATTRS_7F030352_INDEX_7F030352 = 0;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030202 = 35;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030064 = 8;
    /**
     * Jumps from 37 to 39, because position 38 of ATTRS_01010034_01010095, 2130969854, has no
     * constant.
     */
    public static final int ATTRS_01010034_01010095_INDEX_7F030535 = 39;
    /**
     * Jumps from 16 to 19, because positions 17 and 18 of ATTRS_010100D4_010101B7 have no
     * constant.
     */
    public static final int ATTRS_010100D4_010101B7_INDEX_7F030568 = 19;
    /**
     * First of ATTRS_01010095_01010096. Positions 0 to 3 are the consecutive ids 16842901 to
     * 16842904. 16842905 is absent, so position 4 holds 16842906.
     */
    public static final int ATTRS_01010095_01010096_INDEX_01010095 = 0;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030203 = 36;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030066 = 9;
    public static final int ATTRS_01010034_01010095_INDEX_7F0305CE = 40;
    public static final int ATTRS_010100D4_010101B7_INDEX_7F030569 = 20;
    /**
     * 0 in the one-entry ATTRS_7F030065. Its id, 2130968677, is in no other array here.
     */
    public static final int ATTRS_7F030065_INDEX_7F030065 = 0;
    public static final int ATTRS_01010095_01010096_INDEX_01010096 = 1;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030206 = 37;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030067 = 10;
    public static final int ATTRS_01010034_01010095_INDEX_7F0305E0 = 41;
    public static final int ATTRS_01010095_01010096_INDEX_01010097 = 2;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03025B = 38;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030068 = 11;
    /**
     * ATTRS_7F0300FB_7F0304EA shares its last two ids with ATTRS_7F0300FC_7F030110 at other
     * positions. 2130969834 is at 1 here and at 4 there, and 2130969920 is at 2 here and at 6
     * there.
     */
    public static final int ATTRS_7F0300FB_7F0304EA_INDEX_7F0300FB = 0;
    public static final int ATTRS_7F030193_7F030194_INDEX_7F030193 = 0;
    public static final int ATTRS_01010095_01010096_INDEX_01010098 = 3;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03025C = 39;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030252 = 12;
    public static final int ATTRS_7F0300FC_7F030110_INDEX_7F0300FC = 0;
    public static final int ATTRS_7F0300FB_7F0304EA_INDEX_7F0304EA = 1;
    public static final int ATTRS_7F030193_7F030194_INDEX_7F030194 = 1;
    public static final int ATTRS_01010095_01010096_INDEX_0101009A = 4;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03025D = 40;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030333 = 13;
    public static final int ATTRS_7F0300FC_7F030110_INDEX_7F030110 = 1;
    public static final int ATTRS_7F0300FB_7F0304EA_INDEX_7F030540 = 2;
    public static final int ATTRS_7F030193_7F030194_INDEX_7F030195 = 2;
    public static final int ATTRS_01010095_01010096_INDEX_0101009B = 5;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03025E = 41;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030334 = 14;
    public static final int ATTRS_7F0300FC_7F030110_INDEX_7F030111 = 2;
    public static final int ATTRS_7F030193_7F030194_INDEX_7F030196 = 3;
    /**
     * Positions 6 to 9 are the consecutive framework ids 16843105 to 16843108, after a jump from
     * 16842907 at position 5.
     */
    public static final int ATTRS_01010095_01010096_INDEX_01010161 = 6;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030263 = 42;
    public static final int ATTRS_0101011F_01010120_INDEX_7F030335 = 15;
    public static final int ATTRS_7F0300FC_7F030110_INDEX_7F030112 = 3;
    /**
     * Positions 1 to 4 of ATTRS_0101020D_7F0301BE are the consecutive ids 2130969022 to
     * 2130969025, with constants 1 to 4.
     */
    public static final int ATTRS_0101020D_7F0301BE_INDEX_7F0301BE = 1;
    public static final int ATTRS_7F030193_7F030194_INDEX_7F030197 = 4;
    public static final int ATTRS_01010095_01010096_INDEX_01010162 = 7;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030264 = 43;
    public static final int ATTRS_0101011F_01010120_INDEX_7F0303AD = 16;
    public static final int ATTRS_7F0300FC_7F030110_INDEX_7F0304EA = 4;
    public static final int ATTRS_0101020D_7F0301BE_INDEX_7F0301BF = 2;
    public static final int ATTRS_7F030193_7F030194_INDEX_7F030199 = 5;
    public static final int ATTRS_01010095_01010096_INDEX_01010163 = 8;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030265 = 44;
    public static final int ATTRS_0101011F_01010120_INDEX_7F0303AF = 17;
    public static final int ATTRS_7F0300FC_7F030110_INDEX_7F03053F = 5;
    public static final int ATTRS_0101020D_7F0301BE_INDEX_7F0301C0 = 3;
    public static final int ATTRS_7F030193_7F030194_INDEX_7F03019A = 6;
    public static final int ATTRS_01010095_01010096_INDEX_01010164 = 9;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030266 = 45;
    public static final int ATTRS_0101011F_01010120_INDEX_7F0303B0 = 18;
    public static final int ATTRS_7F0300FC_7F030110_INDEX_7F030540 = 6;
    public static final int ATTRS_0101020D_7F0301BE_INDEX_7F0301C1 = 4;
    public static final int ATTRS_7F030193_7F030194_INDEX_7F03019B = 7;
    public static final int ATTRS_01010095_01010096_INDEX_010103AC = 10;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303B8 = 46;
    public static final int ATTRS_0101011F_01010120_INDEX_7F0303B3 = 19;
    public static final int ATTRS_0101020D_7F0301BE_INDEX_7F03040E = 6;
    public static final int ATTRS_7F030193_7F030194_INDEX_7F03019C = 8;
    /**
     * Position 12, 2130969154, is the first application-range id of ATTRS_01010095_01010096.
     * Positions 0 to 11 are framework ids.
     */
    public static final int ATTRS_01010095_01010096_INDEX_7F030242 = 12;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303B9 = 47;
    public static final int ATTRS_0101011F_01010120_INDEX_7F0304FB = 20;
    /**
     * 2130968885, the first entry of ATTRS_7F030135_7F030352, falls between this array's two
     * values, 2130968884 and 2130968887. It belongs only to that other array, so neither array's
     * positions apply to the other.
     */
    public static final int ATTRS_7F030134_7F030137_INDEX_7F030134 = 0;
    public static final int ATTRS_0101020D_7F0301BE_INDEX_7F030645 = 7;
    public static final int ATTRS_7F030193_7F030194_INDEX_7F03019D = 9;
    public static final int ATTRS_01010095_01010096_INDEX_7F0305A0 = 14;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303BA = 48;
    public static final int ATTRS_7F030134_7F030137_INDEX_7F030137 = 1;
    public static final int ATTRS_0101020D_7F0301BE_INDEX_7F030646 = 8;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303BB = 49;
    /**
     * The name of the first position shows the naming scheme. 16842804 is 16842752 + 52, that is
     * 0x01010000 + 0x34 = 0x01010034, and it is the first entry of ATTRS_01010034_01010095.
     */
    public static final int ATTRS_01010034_01010095_INDEX_01010034 = 0;
    public static final int ATTRS_0101020D_7F0301BE_INDEX_7F030647 = 9;
    /**
     * ATTRS_0101011F_7F030024 has only one framework-range id, at 0. Positions 1 to 7 are
     * application ids.
     */
    public static final int ATTRS_0101011F_7F030024_INDEX_0101011F = 0;
    public static final int ATTRS_7F0305D3_INDEX_7F0305D3 = 0;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303BC = 50;
    public static final int ATTRS_01010034_01010095_INDEX_01010095 = 1;
    public static final int ATTRS_7F030135_7F030352_INDEX_7F030135 = 0;
    public static final int ATTRS_0101011F_7F030024_INDEX_7F030024 = 1;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303D9 = 51;
    public static final int ATTRS_01010034_01010095_INDEX_01010098 = 2;
    public static final int ATTRS_7F030135_7F030352_INDEX_7F030352 = 1;
    /**
     * Positions 0 to 3 of ATTRS_010101B7_010101B8, 16843191 to 16843194, are the same ids that sit
     * at 1 to 4 in ATTRS_010100D4_010101B7. They are one place later there because 16842964 comes
     * first.
     */
    public static final int ATTRS_010101B7_010101B8_INDEX_010101B7 = 0;
    public static final int ATTRS_0101011F_7F030024_INDEX_7F030037 = 2;
    public static final int ATTRS_0101000E_0101009A_INDEX_0101000E = 0;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303DA = 52;
    public static final int ATTRS_01010034_01010095_INDEX_010100AB = 3;
    public static final int ATTRS_7F030135_7F030352_INDEX_7F0304EB = 2;
    public static final int ATTRS_010101B7_010101B8_INDEX_010101B8 = 1;
    public static final int ATTRS_0101011F_7F030024_INDEX_7F03004F = 3;
    public static final int ATTRS_0101000E_0101009A_INDEX_0101009A = 1;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303DB = 53;
    /**
     * ATTRS_010100D4_0101048F and ATTRS_010100D4_010101B7 both start with 16842964, so each has a
     * constant 0 for it. Their second entries differ (16843919 here, 16843191 there), and their
     * later positions disagree.
     */
    public static final int ATTRS_010100D4_0101048F_INDEX_010100D4 = 0;
    public static final int ATTRS_01010034_01010095_INDEX_0101011F = 4;
    public static final int ATTRS_010101B7_010101B8_INDEX_010101B9 = 2;
    public static final int ATTRS_0101011F_7F030024_INDEX_7F030052 = 4;
    /**
     * 16843039 is at 2 here. Seven framework ids fill positions 0 to 6 of ATTRS_0101000E_0101009A,
     * so its first application-range id is at 7.
     */
    public static final int ATTRS_0101000E_0101009A_INDEX_0101011F = 2;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303E2 = 54;
    public static final int ATTRS_010100D4_0101048F_INDEX_0101048F = 1;
    public static final int ATTRS_01010034_01010095_INDEX_0101014F = 5;
    /**
     * This 0 is a position in the two-entry ATTRS_7F03005E_7F03005F. The similarly named constant
     * further down belongs to the one-entry ATTRS_7F03005E. Both arrays start with 2130968670, so
     * both constants are 0, but they are not interchangeable if either array changes.
     */
    public static final int ATTRS_7F03005E_7F03005F_INDEX_7F03005E = 0;
    public static final int ATTRS_010101B7_010101B8_INDEX_010101BA = 3;
    public static final int ATTRS_0101011F_7F030024_INDEX_7F030053 = 5;
    public static final int ATTRS_0101000E_0101009A_INDEX_0101013F = 3;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303E3 = 55;
    /**
     * Position 2, 16844096, is the last framework-range id of ATTRS_010100D4_0101048F. Its five
     * application ids take positions 3 to 7.
     */
    public static final int ATTRS_010100D4_0101048F_INDEX_01010540 = 2;
    public static final int ATTRS_01010034_01010095_INDEX_010101E5 = 6;
    public static final int ATTRS_7F03005E_7F03005F_INDEX_7F03005F = 1;
    public static final int ATTRS_010101B7_010101B8_INDEX_7F03028D = 4;
    public static final int ATTRS_0101011F_7F030024_INDEX_7F0301ED = 6;
    public static final int ATTRS_0101000E_0101009A_INDEX_01010150 = 4;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0303E4 = 56;
    public static final int ATTRS_010100D4_0101048F_INDEX_7F0301ED = 3;
    public static final int ATTRS_01010034_01010095_INDEX_7F0300FD = 7;
    public static final int ATTRS_010101B7_010101B8_INDEX_7F030299 = 5;
    public static final int ATTRS_0101011F_7F030024_INDEX_7F03035C = 7;
    public static final int ATTRS_0101000E_0101009A_INDEX_01010157 = 5;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03055A = 59;
    public static final int ATTRS_010100D4_0101048F_INDEX_7F030205 = 4;
    public static final int ATTRS_01010034_01010095_INDEX_7F0300FE = 8;
    /**
     * Position in the one-entry ATTRS_7F03005E, not in ATTRS_7F03005E_7F03005F.
     */
    public static final int ATTRS_7F03005E_INDEX_7F03005E = 0;
    public static final int ATTRS_010101B7_010101B8_INDEX_7F03029A = 6;
    public static final int ATTRS_0101000E_0101009A_INDEX_0101015A = 6;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03055B = 60;
    public static final int ATTRS_010100D4_0101048F_INDEX_7F0302FB = 5;
    public static final int ATTRS_01010034_01010095_INDEX_7F030102 = 9;
    public static final int ATTRS_010101B7_010101B8_INDEX_7F0302A1 = 7;
    public static final int ATTRS_7F030629_INDEX_7F030629 = 0;
    /**
     * Positions 7 to 17 of ATTRS_0101000E_0101009A are the eleven consecutive ids 2130968695 to
     * 2130968705. For them the position equals the id minus 2130968688, so 2130968700 is at 12.
     */
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030077 = 7;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03055C = 61;
    public static final int ATTRS_010100D4_0101048F_INDEX_7F0302FC = 6;
    public static final int ATTRS_01010034_01010095_INDEX_7F030103 = 10;
    public static final int ATTRS_7F0302A0_7F0302FF_INDEX_7F0302A0 = 0;
    public static final int ATTRS_010101B7_010101B8_INDEX_7F0302A2 = 8;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030078 = 8;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03055D = 62;
    public static final int ATTRS_010100D4_0101048F_INDEX_7F030566 = 7;
    public static final int ATTRS_01010034_01010095_INDEX_7F030105 = 11;
    public static final int ATTRS_7F0302A0_7F0302FF_INDEX_7F0302FF = 1;
    public static final int ATTRS_010101B7_010101B8_INDEX_7F0302A6 = 9;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F03057F = 0;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030079 = 9;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03055E = 63;
    public static final int ATTRS_01010034_01010095_INDEX_7F030106 = 12;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030580 = 1;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03007A = 10;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030577 = 64;
    public static final int ATTRS_7F0302F7_7F0302F8_INDEX_7F0302F7 = 0;
    public static final int ATTRS_01010034_01010095_INDEX_7F030107 = 13;
    /**
     * ATTRS_01010109_01010200 has two framework ids, at 0 and 1, and one application id,
     * 2130969166, at 2.
     */
    public static final int ATTRS_01010109_01010200_INDEX_01010109 = 0;
    /**
     * 2130968719 is first in both ATTRS_7F03008F_7F0300F4 and ATTRS_7F03008F_7F030629, so the
     * constant for it is 0 in each. Only the later ids move between the two arrays.
     */
    public static final int ATTRS_7F03008F_7F0300F4_INDEX_7F03008F = 0;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030581 = 2;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03007B = 11;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030578 = 65;
    public static final int ATTRS_7F0302F7_7F0302F8_INDEX_7F0302F8 = 1;
    public static final int ATTRS_01010034_01010095_INDEX_7F030109 = 14;
    public static final int ATTRS_01010109_01010200_INDEX_01010200 = 1;
    public static final int ATTRS_7F03008F_7F0300F4_INDEX_7F0300F4 = 1;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030582 = 3;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03007C = 12;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030579 = 66;
    public static final int ATTRS_7F0302F7_7F0302F8_INDEX_7F0302F9 = 2;
    public static final int ATTRS_01010034_01010095_INDEX_7F03010A = 15;
    public static final int ATTRS_01010109_01010200_INDEX_7F03024E = 2;
    /**
     * 2130970153 is at 2 in ATTRS_7F03008F_7F0300F4 but at 1 in ATTRS_7F03008F_7F030629, because
     * the second array lacks 2130968820.
     */
    public static final int ATTRS_7F03008F_7F0300F4_INDEX_7F030629 = 2;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030583 = 4;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03007D = 13;
    public static final int ATTRS_01010034_01010095_INDEX_7F03010B = 16;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030584 = 5;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03007E = 14;
    /**
     * Unlike the other positions, this is a blank final, so it is not a compile-time constant. It
     * is given its value exactly once, in the static initializer at the end of the class. Callers
     * therefore read it at run time instead of copying it in. It cannot serve as a switch case
     * label. Reading it first runs this class's initialization.
     */
    public static final int ATTRS_01010034_7F0301FA_INDEX_01010034;
    /**
     * Position 0 of ATTRS_7F03004A_7F030054 holds 2130968650, and position 1 jumps to 2130968660.
     * 2130968662 is missing, so position 3 holds 2130968663.
     */
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F03004A = 0;
    public static final int ATTRS_01010034_01010095_INDEX_7F03010C = 17;
    public static final int ATTRS_01010220_7F03053C_INDEX_01010220 = 0;
    public static final int ATTRS_7F03008F_7F030629_INDEX_7F03008F = 0;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030585 = 6;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03007F = 15;
    /**
     * Positions 1 and 2 of ATTRS_01010034_7F0301FA are ordinary constants, while position 0 is
     * assigned in the static initializer.
     */
    public static final int ATTRS_01010034_7F0301FA_INDEX_7F0301FA = 1;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F030054 = 1;
    public static final int ATTRS_01010034_01010095_INDEX_7F03010D = 18;
    public static final int ATTRS_01010220_7F03053C_INDEX_7F03053C = 1;
    public static final int ATTRS_7F03008F_7F030629_INDEX_7F030629 = 1;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030586 = 7;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030080 = 16;
    public static final int ATTRS_01010034_7F0301FA_INDEX_7F0301FB = 2;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F030055 = 2;
    public static final int ATTRS_01010034_01010095_INDEX_7F03010E = 19;
    public static final int ATTRS_01010220_7F03053C_INDEX_7F03053D = 2;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030587 = 8;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F030081 = 17;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F030057 = 3;
    public static final int ATTRS_01010034_01010095_INDEX_7F03010F = 20;
    /**
     * 2130969851 is at 0 here, at 37 in ATTRS_01010034_01010095 and at 20 in
     * ATTRS_0101011F_01010120. Each of those arrays reads it through its own constant.
     */
    public static final int ATTRS_7F0304FB_7F0304FE_INDEX_7F0304FB = 0;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030588 = 9;
    /**
     * Positions 18 to 23 of ATTRS_0101000E_0101009A are 2130968991 to 2130968996. The ids
     * 2130968979 to 2130968989 of ATTRS_7F030193_7F030194 fall just below, and none of them is in
     * this array.
     */
    public static final int ATTRS_0101000E_0101009A_INDEX_7F03019F = 18;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F030058 = 4;
    public static final int ATTRS_01010034_01010095_INDEX_7F030114 = 21;
    public static final int ATTRS_010100D4_010101B7_INDEX_010100D4 = 0;
    /**
     * The only position constant in the class for 2130969854. The four larger arrays that also
     * hold that id have no constant for its place.
     */
    public static final int ATTRS_7F0304FB_7F0304FE_INDEX_7F0304FE = 1;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030589 = 10;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301A0 = 19;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F030059 = 5;
    public static final int ATTRS_01010034_01010095_INDEX_7F030115 = 22;
    public static final int ATTRS_010100D4_010101B7_INDEX_010101B7 = 1;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F03058A = 11;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301A1 = 20;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F030269 = 6;
    public static final int ATTRS_01010034_01010095_INDEX_7F030116 = 23;
    public static final int ATTRS_010100D4_010101B7_INDEX_010101B8 = 2;
    public static final int ATTRS_010104B6_0101057F_INDEX_010104B6 = 0;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F03058B = 12;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301A2 = 21;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F03026A = 7;
    public static final int ATTRS_01010034_01010095_INDEX_7F030118 = 24;
    public static final int ATTRS_010100D4_010101B7_INDEX_010101B9 = 3;
    public static final int ATTRS_010104B6_0101057F_INDEX_0101057F = 1;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F03058C = 13;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301A3 = 22;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F03035E = 8;
    public static final int ATTRS_01010034_01010095_INDEX_7F030138 = 25;
    public static final int ATTRS_010100D4_010101B7_INDEX_010101BA = 4;
    public static final int ATTRS_010104B6_0101057F_INDEX_7F0302FE = 2;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F03058D = 14;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301A4 = 23;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F03039E = 9;
    public static final int ATTRS_01010034_01010095_INDEX_7F030139 = 26;
    public static final int ATTRS_010100D4_010101B7_INDEX_010101E5 = 5;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F03058E = 15;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301F4 = 24;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F03062B = 10;
    public static final int ATTRS_01010034_01010095_INDEX_7F03013A = 27;
    /**
     * Position 6 holds the first application id of ATTRS_010100D4_010101B7, after six framework
     * ids at 0 to 5.
     */
    public static final int ATTRS_010100D4_010101B7_INDEX_7F030052 = 6;
    /**
     * Positions in ATTRS_01010034_0101057F. They share the values 1 and 2 with the
     * ATTRS_010104B6_0101057F positions because both arrays end with the same two ids, 16844159
     * and 2130969342.
     */
    public static final int ATTRS_01010034_0101057F_INDEX_01010034 = 0;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F03058F = 16;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301F5 = 25;
    public static final int ATTRS_7F03004A_7F030054_INDEX_7F03062C = 11;
    public static final int ATTRS_01010034_01010095_INDEX_7F03013B = 28;
    public static final int ATTRS_010100D4_010101B7_INDEX_7F030053 = 7;
    public static final int ATTRS_01010034_0101057F_INDEX_0101057F = 1;
    public static final int ATTRS_7F03057F_7F030580_INDEX_7F030590 = 17;
    public static final int ATTRS_0101000E_0101009A_INDEX_7F0301F6 = 26;

    /**
     * Every array lists its ids in ascending order. Framework-range ids (values near 16842752,
     * 0x01010000) are far smaller than application-range ids (values above 2130706432,
     * 0x7F000000), so in every mixed array the framework ids come first. A position constant holds
     * only for the array exactly as written: inserting, removing or reordering an id shifts every
     * later position and makes the matching constants point at other attributes. The final
     * modifier fixes only the array reference. The elements can still be written and are shared by
     * every reader, so callers must treat them as read-only.
     */
    public static final int[] ATTRS_010100D4_0101048F = {
            16842964, 16843919, 16844096,
            2130969069, 2130969093, 2130969339,
            2130969340, 2130969958
    };

    /**
     * Three consecutive ids, 2130969335 to 2130969337, at positions 0 to 2, each with a constant,
     * although the array's name lists only the first two.
     */
    public static final int[] ATTRS_7F0302F7_7F0302F8 = {
            2130969335, 2130969336, 2130969337
    };

    /**
     * 12 entries. Positions 0 to 11 each have a constant.
     */
    public static final int[] ATTRS_7F03004A_7F030054 = {
            2130968650, 2130968660, 2130968661,
            2130968663, 2130968664, 2130968665,
            2130969193, 2130969194,
            2130969438, 2130969502,
            2130970155, 2130970156
    };

    /**
     * 22 entries, positions 0 to 21. The highest named position is 20, for 2130969851. The last
     * entry, 2130969854, has no position constant.
     */
    public static final int[] ATTRS_0101011F_01010120 = {
            16843039, 16843040, 16843840,
            2130968658, 2130968672, 2130968673,
            2130968674, 2130968675, 2130968676,
            2130968678, 2130968679, 2130968680,
            2130969170, 2130969395,
            2130969396, 2130969397,
            2130969517, 2130969519,
            2130969520, 2130969523,
            2130969851, 2130969854
    };

    /**
     * 42 entries, positions 0 to 41. The highest constant, the one ending 7F0305E0, is 41, which
     * matches the last entry, 2130970080.
     */
    public static final int[] ATTRS_01010034_01010095 = {
            16842804, 16842901, 16842904,
            16842923, 16843039, 16843087,
            16843237, 2130968829, 2130968830,
            2130968834, 2130968835, 2130968837,
            2130968838, 2130968839, 2130968841,
            2130968842, 2130968843, 2130968844,
            2130968845, 2130968846, 2130968847,
            2130968852, 2130968853, 2130968854,
            2130968856, 2130968888, 2130968889,
            2130968890, 2130968891, 2130968892,
            2130968893, 2130968894, 2130969084,
            2130969184, 2130969197, 2130969201,
            2130969629, 2130969851, 2130969854,
            2130969909, 2130970062, 2130970080
    };

    /**
     * Positions 1 to 3 are the consecutive ids 2130968848 to 2130968850. The id at 0, 2130968828,
     * lies twenty below them.
     */
    public static final int[] ATTRS_7F0300FC_7F030110 = {
            2130968828, 2130968848, 2130968849,
            2130968850, 2130969834, 2130969919, 2130969920
    };

    public static final int[] ATTRS_7F030134_7F030137 = {
            2130968884, 2130968887
    };

    public static final int[] ATTRS_7F030135_7F030352 = {
            2130968885, 2130969426, 2130969835
    };

    /**
     * Two-entry array. It shares its first id with the one-entry ATTRS_7F03005E, and the two must
     * not be swapped when reading positions.
     */
    public static final int[] ATTRS_7F03005E_7F03005F = {
            2130968670, 2130968671
    };

    public static final int[] ATTRS_7F03005E = {
            2130968670
    };

    public static final int[] ATTRS_7F0302A0_7F0302FF = {
            2130969248, 2130969343
    };

    public static final int[] ATTRS_01010109_01010200 = {
            16843017, 16843264, 2130969166
    };

    /**
     * One framework id at 0, then the consecutive ids 2130969916 and 2130969917 at 1 and 2, each
     * with a constant.
     */
    public static final int[] ATTRS_01010220_7F03053C = {
            16843296, 2130969916, 2130969917
    };

    /**
     * 21 entries, positions 0 to 20. The constant ending 7F030569 is 20, the last entry,
     * 2130969961.
     */
    public static final int[] ATTRS_010100D4_010101B7 = {
            16842964, 16843191, 16843192,
            16843193, 16843194, 16843237,
            2130968658, 2130968659, 2130968984,
            2130969069, 2130969196, 2130969198,
            2130969199, 2130969200, 2130969202,
            2130969203, 2130969629, 2130969851,
            2130969854, 2130969960, 2130969961
    };

    public static final int[] ATTRS_7F0300FB_7F0304EA = {
            2130968827, 2130969834, 2130969920
    };

    /**
     * 10 entries. Positions 0 and 5 (16843277 and 2130969500) have no constant. Positions 1 to 4
     * and 6 to 9 do.
     */
    public static final int[] ATTRS_0101020D_7F0301BE = {
            16843277, 2130969022, 2130969023,
            2130969024, 2130969025, 2130969500,
            2130969614, 2130970181,
            2130970182, 2130970183
    };

    /**
     * Ten entries, each with a constant from 0 to 9. Positions 4 to 9 are application ids with
     * gaps, for example 2130969229 at 4 and then 2130969241 at 5.
     */
    public static final int[] ATTRS_010101B7_010101B8 = {
            16843191, 16843192, 16843193,
            16843194, 2130969229, 2130969241,
            2130969242, 2130969249,
            2130969250, 2130969254
    };

    /**
     * Same as ATTRS_7F03008F_7F030629 plus 2130968820 at position 1, which moves 2130970153 from 1
     * to 2.
     */
    public static final int[] ATTRS_7F03008F_7F0300F4 = {
            2130968719, 2130968820,
            2130970153
    };

    public static final int[] ATTRS_7F03008F_7F030629 = {
            2130968719,
            2130970153
    };

    /**
     * Its two ids also appear side by side in four larger arrays: at 37 and 38 in
     * ATTRS_01010034_01010095, at 20 and 21 in ATTRS_0101011F_01010120, at 17 and 18 in
     * ATTRS_010100D4_010101B7 and at 57 and 58 in ATTRS_0101000E_0101009A.
     */
    public static final int[] ATTRS_7F0304FB_7F0304FE = {
            2130969851, 2130969854
    };

    /**
     * Differs from ATTRS_01010034_0101057F only in its first id (16843958 here, 16842804 there).
     * The positions of the shared ids are the same in both.
     */
    public static final int[] ATTRS_010104B6_0101057F = {
            16843958, 16844159, 2130969342
    };

    public static final int[] ATTRS_01010034_0101057F = {
            16842804, 16844159,
            2130969342
    };

    public static final int[] ATTRS_7F030313_7F030315 = {
            2130969363, 2130969365,
            2130969494, 2130969971,
            2130970107
    };

    public static final int[] ATTRS_7F030352 = {
            2130969426
    };

    public static final int[] ATTRS_7F030065 = {
            2130968677
    };

    /**
     * 10 entries, each with a position constant from 0 to 9. The ids are not consecutive:
     * 2130968984 is absent between positions 4 and 5.
     */
    public static final int[] ATTRS_7F030193_7F030194 = {
            2130968979, 2130968980,
            2130968981, 2130968982,
            2130968983, 2130968985,
            2130968986, 2130968987,
            2130968988, 2130968989
    };

    /**
     * Eight entries with constants 0 to 7. 16843039 at 0 is also the first entry of
     * ATTRS_0101011F_01010120, so that id is 0 in both, but the entries at every later position
     * differ.
     */
    public static final int[] ATTRS_0101011F_7F030024 = {
            16843039, 2130968612,
            2130968631, 2130968655,
            2130968658, 2130968659,
            2130969069, 2130969436
    };

    /**
     * One entry, 2130970153. It is at 0 here, at 1 in ATTRS_7F03008F_7F030629 and at 2 in
     * ATTRS_7F03008F_7F0300F4.
     */
    public static final int[] ATTRS_7F030629 = {
            2130970153
    };

    /**
     * 26 entries, positions 0 to 25. The ids skip values, so a position cannot be worked out from
     * the id. 2130970006 is 23 above the first entry, 2130969983, but it sits at position 22
     * because 2130970005 is not in the array.
     */
    public static final int[] ATTRS_7F03057F_7F030580 = {
            2130969983, 2130969984,
            2130969985, 2130969986,
            2130969987, 2130969988,
            2130969989, 2130969990,
            2130969991, 2130969992,
            2130969993, 2130969994,
            2130969995, 2130969996,
            2130969997, 2130969998,
            2130969999, 2130970000,
            2130970001, 2130970002,
            2130970003, 2130970004,
            2130970006, 2130970008,
            2130970009, 2130970010
    };

    /**
     * 16 entries. Positions 11 and 13 (16844165 and 2130969163) and 15 (2130970072) have no
     * constant. The constant for 2130970016 is 14, not 13.
     */
    public static final int[] ATTRS_01010095_01010096 = {
            16842901, 16842902,
            16842903, 16842904,
            16842906, 16842907,
            16843105, 16843106,
            16843107, 16843108,
            16843692, 16844165,
            2130969154, 2130969163,
            2130970016, 2130970072
    };

    /**
     * One entry, 2130970067, read through ATTRS_7F0305D3_INDEX_7F0305D3. The id appears in no
     * other array here.
     */
    public static final int[] ATTRS_7F0305D3 = {
            2130970067
    };

    /**
     * 67 entries, positions 0 to 66. The constant ending 7F030579 is 66, the last entry,
     * 2130969977. Positions 57 and 58 (2130969851 and 2130969854) have no constant, which is why
     * the numbering jumps from 56 to 59.
     */
    public static final int[] ATTRS_0101000E_0101009A = {
            16842766, 16842906,
            16843039, 16843071,
            16843088, 16843095,
            16843098, 2130968695,
            2130968696, 2130968697,
            2130968698, 2130968699,
            2130968700, 2130968701,
            2130968702, 2130968703,
            2130968704, 2130968705,
            2130968991, 2130968992,
            2130968993, 2130968994,
            2130968995, 2130968996,
            2130969076, 2130969077,
            2130969078, 2130969079,
            2130969080, 2130969081,
            2130969085, 2130969086,
            2130969087, 2130969088,
            2130969089, 2130969090,
            2130969091, 2130969094,
            2130969179, 2130969180,
            2130969181, 2130969182,
            2130969187, 2130969188,
            2130969189, 2130969190,
            2130969528, 2130969529,
            2130969530, 2130969531,
            2130969532, 2130969561,
            2130969562, 2130969563,
            2130969570, 2130969571,
            2130969572, 2130969851,
            2130969854, 2130969946,
            2130969947, 2130969948,
            2130969949, 2130969950,
            2130969975, 2130969976,
            2130969977
    };

    /**
     * Three entries. 16842804 is at 0, matching the position assigned in the static initializer
     * below.
     */
    public static final int[] ATTRS_01010034_7F0301FA = {
            16842804, 2130969082, 2130969083
    };

    static {
        // This is the only assignment of the blank final declared above, and the compiler requires
        // exactly one. It must stay consistent with the first entry of ATTRS_01010034_7F0301FA,
        // 16842804, which sits at 0.
        ATTRS_01010034_7F0301FA_INDEX_01010034 = 0;
    }

}
