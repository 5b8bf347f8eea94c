/*
 * Names positions in ATTR_IDS, a table of 133 ints; the constants hold only positions, and code
 * reads ATTR_IDS[ATTR_x] to get the value. The positions form three runs in one letter order,
 * lowercase then uppercase: the plain names take 0 to 50 (b to z, then A to Z, with no plain
 * ATTR_a), the _0 names take 51 to 102 (a_0 first), and the _1 names take 103 to 132 (a_1, b_1 to
 * z_1, then only A_1 to D_1).
 */
package resources;

public final class AttributeIds {
    // indices into ATTR_IDS
    public static final int ATTR_A = 25;
    /**
     * The uppercase _0 run starts here at 77, right after z_0 at 76, and runs to Z_0 at 102.
     */
    public static final int ATTR_A_0 = 77;
    /**
     * A_1 at 129 is the first of the four uppercase _1 names; A_1 to D_1 fill 129 to 132, the last
     * four positions of the table.
     */
    public static final int ATTR_A_1 = 129;
    public static final int ATTR_B = 26;
    public static final int ATTR_B_0 = 78;
    public static final int ATTR_B_1 = 130;
    public static final int ATTR_C = 27;
    public static final int ATTR_C_0 = 79;
    public static final int ATTR_C_1 = 131;
    public static final int ATTR_D = 28;
    public static final int ATTR_D_0 = 80;
    public static final int ATTR_D_1 = 132;
    /**
     * From E on, uppercase letters have a plain and a _0 name but no _1 name.
     */
    public static final int ATTR_E = 29;
    public static final int ATTR_E_0 = 81;
    public static final int ATTR_F = 30;
    public static final int ATTR_F_0 = 82;
    public static final int ATTR_G = 31;
    public static final int ATTR_G_0 = 83;
    public static final int ATTR_H = 32;
    public static final int ATTR_H_0 = 84;
    public static final int ATTR_I = 33;
    public static final int ATTR_I_0 = 85;
    public static final int ATTR_J = 34;
    public static final int ATTR_J_0 = 86;
    public static final int ATTR_K = 35;
    public static final int ATTR_K_0 = 87;
    public static final int ATTR_L = 36;
    public static final int ATTR_L_0 = 88;
    public static final int ATTR_M = 37;
    public static final int ATTR_M_0 = 89;
    public static final int ATTR_N = 38;
    public static final int ATTR_N_0 = 90;
    public static final int ATTR_O = 39;
    public static final int ATTR_O_0 = 91;
    public static final int ATTR_P = 40;
    public static final int ATTR_P_0 = 92;
    public static final int ATTR_Q = 41;
    public static final int ATTR_Q_0 = 93;
    public static final int ATTR_R = 42;
    public static final int ATTR_R_0 = 94;
    public static final int ATTR_S = 43;
    public static final int ATTR_S_0 = 95;
    public static final int ATTR_T = 44;
    public static final int ATTR_T_0 = 96;
    public static final int ATTR_U = 45;
    public static final int ATTR_U_0 = 97;
    public static final int ATTR_V = 46;
    public static final int ATTR_V_0 = 98;
    public static final int ATTR_W = 47;
    public static final int ATTR_W_0 = 99;
    public static final int ATTR_X = 48;
    public static final int ATTR_X_0 = 100;
    public static final int ATTR_Y = 49;
    public static final int ATTR_Y_0 = 101;
    public static final int ATTR_Z = 50;
    public static final int ATTR_Z_0 = 102;
    /**
     * The _0 run begins with a_0 at 51, one past Z at 50, so lowercase a has only suffixed names.
     */
    public static final int ATTR_a_0 = 51;
    /**
     * a_1 at 103 follows Z_0 at 102 and opens the _1 run.
     */
    public static final int ATTR_a_1 = 103;
    /**
     * ATTR_b is position 0, so ATTR_IDS[ATTR_b] is 16843296 and ATTR_IDS[ATTR_c] (position 1) is
     * 16843364.
     */
    public static final int ATTR_b = 0;
    public static final int ATTR_b_0 = 52;
    public static final int ATTR_b_1 = 104;
    public static final int ATTR_c = 1;
    public static final int ATTR_c_0 = 53;
    public static final int ATTR_c_1 = 105;
    public static final int ATTR_d = 2;
    public static final int ATTR_d_0 = 54;
    public static final int ATTR_d_1 = 106;
    public static final int ATTR_e = 3;
    public static final int ATTR_e_0 = 55;
    public static final int ATTR_e_1 = 107;
    public static final int ATTR_f = 4;
    public static final int ATTR_f_0 = 56;
    public static final int ATTR_f_1 = 108;
    public static final int ATTR_g = 5;
    public static final int ATTR_g_0 = 57;
    public static final int ATTR_g_1 = 109;
    public static final int ATTR_h = 6;
    public static final int ATTR_h_0 = 58;
    public static final int ATTR_h_1 = 110;
    public static final int ATTR_i = 7;
    public static final int ATTR_i_0 = 59;
    public static final int ATTR_i_1 = 111;
    public static final int ATTR_j = 8;
    public static final int ATTR_j_0 = 60;
    public static final int ATTR_j_1 = 112;
    public static final int ATTR_k = 9;
    public static final int ATTR_k_0 = 61;
    public static final int ATTR_k_1 = 113;
    public static final int ATTR_l = 10;
    public static final int ATTR_l_0 = 62;
    public static final int ATTR_l_1 = 114;
    public static final int ATTR_m = 11;
    public static final int ATTR_m_0 = 63;
    public static final int ATTR_m_1 = 115;
    public static final int ATTR_n = 12;
    public static final int ATTR_n_0 = 64;
    public static final int ATTR_n_1 = 116;
    public static final int ATTR_o = 13;
    public static final int ATTR_o_0 = 65;
    public static final int ATTR_o_1 = 117;
    public static final int ATTR_p = 14;
    public static final int ATTR_p_0 = 66;
    public static final int ATTR_p_1 = 118;
    public static final int ATTR_q = 15;
    public static final int ATTR_q_0 = 67;
    public static final int ATTR_q_1 = 119;
    public static final int ATTR_r = 16;
    public static final int ATTR_r_0 = 68;
    public static final int ATTR_r_1 = 120;
    public static final int ATTR_s = 17;
    public static final int ATTR_s_0 = 69;
    public static final int ATTR_s_1 = 121;
    public static final int ATTR_t = 18;
    public static final int ATTR_t_0 = 70;
    public static final int ATTR_t_1 = 122;
    public static final int ATTR_u = 19;
    public static final int ATTR_u_0 = 71;
    public static final int ATTR_u_1 = 123;
    public static final int ATTR_v = 20;
    public static final int ATTR_v_0 = 72;
    public static final int ATTR_v_1 = 124;
    public static final int ATTR_w = 21;
    public static final int ATTR_w_0 = 73;
    public static final int ATTR_w_1 = 125;
    public static final int ATTR_x = 22;
    public static final int ATTR_x_0 = 74;
    public static final int ATTR_x_1 = 126;
    public static final int ATTR_y = 23;
    public static final int ATTR_y_0 = 75;
    public static final int ATTR_y_1 = 127;
    /**
     * z at 24 closes the plain lowercase run; the plain uppercase run follows with A at 25.
     */
    public static final int ATTR_z = 24;
    public static final int ATTR_z_0 = 76;
    /**
     * z_1 at 128 is the first slot of the table's last row of five, so ATTR_IDS[ATTR_z_1] is
     * 2130969797, and the run goes on with A_1 at 129.
     */
    public static final int ATTR_z_1 = 128;

    /**
     * Positions 0 to 132 line up with the index constants, and the values rise from first to last
     * but not always by one: ATTR_F (30) gives 2130969673 while ATTR_G (31) gives 2130969679.
     * Inserting an entry shifts every later position, so each index constant at or past it would
     * have to move by one; ATTR_D_1 (132) reads the last value, 2130969802.
     */
    public static final int[] ATTR_IDS = {
            16843296, 16843364, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650,
            2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658,
            2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666,
            2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969679,
            2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687,
            2130969688, 2130969689, 2130969690, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705,
            2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713,
            2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721,
            2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729,
            2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737,
            2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745,
            2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753,
            2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761,
            2130969762, 2130969763, 2130969764, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772,
            2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969788,
            2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969796,
            2130969797, 2130969798, 2130969799, 2130969800, 2130969802,
    };
}
