/*
 * Copies Android resource ids from the generated R class into public static final int fields, so
 * that callers can reach strings and dimensions through one class. Each field holds an id, not
 * content: a caller turns it into text or a size through Resources or a Context, using the lookup
 * that matches the resource type. The values are read once, when the class is first initialized,
 * and cannot be reassigned afterwards. There are no methods, shared mutable state or call order to
 * respect. Every referenced resource name must exist at build time, because a resource removed or
 * renamed in XML drops its R field and this file then fails to compile.
 */
package app.resource;

import com.calvomex.app.R;

//文件 ResourceConstants.java
public final class ResourceConstants {

	/**
	 * Twenty-six fields, one per letter, each bound to the string whose resource name is
	 * key_upper_ followed by that letter in lower case. The Java name capitalizes the letter, so
	 * resUpperQ reads R.string.key_upper_q. Keeping this one-to-one naming lets a maintainer find
	 * the backing string from the field name alone.
	 */
	public static final int resUpperA = R.string.key_upper_a;
	public static final int resUpperB = R.string.key_upper_b;
	public static final int resUpperC = R.string.key_upper_c;
	public static final int resUpperD = R.string.key_upper_d;
	public static final int resUpperE = R.string.key_upper_e;
	public static final int resUpperF = R.string.key_upper_f;
	public static final int resUpperG = R.string.key_upper_g;
	public static final int resUpperH = R.string.key_upper_h;
	public static final int resUpperI = R.string.key_upper_i;
	public static final int resUpperJ = R.string.key_upper_j;
	public static final int resUpperK = R.string.key_upper_k;
	public static final int resUpperL = R.string.key_upper_l;
	public static final int resUpperM = R.string.key_upper_m;
	public static final int resUpperN = R.string.key_upper_n;
	public static final int resUpperO = R.string.key_upper_o;
	public static final int resUpperP = R.string.key_upper_p;
	public static final int resUpperQ = R.string.key_upper_q;
	public static final int resUpperR = R.string.key_upper_r;
	public static final int resUpperS = R.string.key_upper_s;
	public static final int resUpperT = R.string.key_upper_t;
	public static final int resUpperU = R.string.key_upper_u;
	public static final int resUpperV = R.string.key_upper_v;
	public static final int resUpperW = R.string.key_upper_w;
	public static final int resUpperX = R.string.key_upper_x;
	public static final int resUpperY = R.string.key_upper_y;
	public static final int resUpperZ = R.string.key_upper_z;

	/**
	 * The 0 series repeats the 26-letter pattern, with a trailing digit copied onto both sides:
	 * resUpperA0 reads R.string.key_upper_a0. The digit is part of the resource name, so these
	 * fields point at distinct string entries with their own ids, not at variants of the
	 * unsuffixed ones above.
	 */
	public static final int resUpperA0 = R.string.key_upper_a0;
	public static final int resUpperB0 = R.string.key_upper_b0;
	public static final int resUpperC0 = R.string.key_upper_c0;
	public static final int resUpperD0 = R.string.key_upper_d0;
	public static final int resUpperE0 = R.string.key_upper_e0;
	public static final int resUpperF0 = R.string.key_upper_f0;
	public static final int resUpperG0 = R.string.key_upper_g0;
	public static final int resUpperH0 = R.string.key_upper_h0;
	public static final int resUpperI0 = R.string.key_upper_i0;
	public static final int resUpperJ0 = R.string.key_upper_j0;
	public static final int resUpperK0 = R.string.key_upper_k0;
	public static final int resUpperL0 = R.string.key_upper_l0;
	public static final int resUpperM0 = R.string.key_upper_m0;
	public static final int resUpperN0 = R.string.key_upper_n0;
	public static final int resUpperO0 = R.string.key_upper_o0;
	public static final int resUpperP0 = R.string.key_upper_p0;
	public static final int resUpperQ0 = R.string.key_upper_q0;
	public static final int resUpperR0 = R.string.key_upper_r0;
	public static final int resUpperS0 = R.string.key_upper_s0;
	public static final int resUpperT0 = R.string.key_upper_t0;
	public static final int resUpperU0 = R.string.key_upper_u0;
	public static final int resUpperV0 = R.string.key_upper_v0;
	public static final int resUpperW0 = R.string.key_upper_w0;
	public static final int resUpperX0 = R.string.key_upper_x0;
	public static final int resUpperY0 = R.string.key_upper_y0;
	public static final int resUpperZ0 = R.string.key_upper_z0;

	/**
	 * Series 1 follows the same rule. Adding a letter or digit here first requires the matching
	 * key_upper_ string in the string resources. Without it, R has no field of that name and the
	 * class does not compile.
	 */
	public static final int resUpperA1 = R.string.key_upper_a1;
	public static final int resUpperB1 = R.string.key_upper_b1;
	public static final int resUpperC1 = R.string.key_upper_c1;
	public static final int resUpperD1 = R.string.key_upper_d1;
	public static final int resUpperE1 = R.string.key_upper_e1;
	public static final int resUpperF1 = R.string.key_upper_f1;
	public static final int resUpperG1 = R.string.key_upper_g1;
	public static final int resUpperH1 = R.string.key_upper_h1;
	public static final int resUpperI1 = R.string.key_upper_i1;
	public static final int resUpperJ1 = R.string.key_upper_j1;
	public static final int resUpperK1 = R.string.key_upper_k1;
	public static final int resUpperL1 = R.string.key_upper_l1;
	public static final int resUpperM1 = R.string.key_upper_m1;
	public static final int resUpperN1 = R.string.key_upper_n1;
	public static final int resUpperO1 = R.string.key_upper_o1;
	public static final int resUpperP1 = R.string.key_upper_p1;
	public static final int resUpperQ1 = R.string.key_upper_q1;
	public static final int resUpperR1 = R.string.key_upper_r1;
	public static final int resUpperS1 = R.string.key_upper_s1;
	public static final int resUpperT1 = R.string.key_upper_t1;
	public static final int resUpperU1 = R.string.key_upper_u1;
	public static final int resUpperV1 = R.string.key_upper_v1;
	public static final int resUpperW1 = R.string.key_upper_w1;
	public static final int resUpperX1 = R.string.key_upper_x1;
	public static final int resUpperY1 = R.string.key_upper_y1;
	public static final int resUpperZ1 = R.string.key_upper_z1;

	/**
	 * Series 2. Each initializer reads only R and never another field of this class, so the order
	 * of these lines has no effect on the values. Regrouping or sorting them is harmless.
	 */
	public static final int resUpperA2 = R.string.key_upper_a2;
	public static final int resUpperB2 = R.string.key_upper_b2;
	public static final int resUpperC2 = R.string.key_upper_c2;
	public static final int resUpperD2 = R.string.key_upper_d2;
	public static final int resUpperE2 = R.string.key_upper_e2;
	public static final int resUpperF2 = R.string.key_upper_f2;
	public static final int resUpperG2 = R.string.key_upper_g2;
	public static final int resUpperH2 = R.string.key_upper_h2;
	public static final int resUpperI2 = R.string.key_upper_i2;
	public static final int resUpperJ2 = R.string.key_upper_j2;
	public static final int resUpperK2 = R.string.key_upper_k2;
	public static final int resUpperL2 = R.string.key_upper_l2;
	public static final int resUpperM2 = R.string.key_upper_m2;
	public static final int resUpperN2 = R.string.key_upper_n2;
	public static final int resUpperO2 = R.string.key_upper_o2;
	public static final int resUpperP2 = R.string.key_upper_p2;
	public static final int resUpperQ2 = R.string.key_upper_q2;
	public static final int resUpperR2 = R.string.key_upper_r2;
	public static final int resUpperS2 = R.string.key_upper_s2;
	public static final int resUpperT2 = R.string.key_upper_t2;
	public static final int resUpperU2 = R.string.key_upper_u2;
	public static final int resUpperV2 = R.string.key_upper_v2;
	public static final int resUpperW2 = R.string.key_upper_w2;
	public static final int resUpperX2 = R.string.key_upper_x2;
	public static final int resUpperY2 = R.string.key_upper_y2;
	public static final int resUpperZ2 = R.string.key_upper_z2;

	/**
	 * Series 3. The ints are assigned by the resource build tools. Nothing in this class makes
	 * them consecutive or ordered by letter, so callers should select a resource by its field, not
	 * by adding an offset to another id.
	 */
	public static final int resUpperA3 = R.string.key_upper_a3;
	public static final int resUpperB3 = R.string.key_upper_b3;
	public static final int resUpperC3 = R.string.key_upper_c3;
	public static final int resUpperD3 = R.string.key_upper_d3;
	public static final int resUpperE3 = R.string.key_upper_e3;
	public static final int resUpperF3 = R.string.key_upper_f3;
	public static final int resUpperG3 = R.string.key_upper_g3;
	public static final int resUpperH3 = R.string.key_upper_h3;
	public static final int resUpperI3 = R.string.key_upper_i3;
	public static final int resUpperJ3 = R.string.key_upper_j3;
	public static final int resUpperK3 = R.string.key_upper_k3;
	public static final int resUpperL3 = R.string.key_upper_l3;
	public static final int resUpperM3 = R.string.key_upper_m3;
	public static final int resUpperN3 = R.string.key_upper_n3;
	public static final int resUpperO3 = R.string.key_upper_o3;
	public static final int resUpperP3 = R.string.key_upper_p3;
	public static final int resUpperQ3 = R.string.key_upper_q3;
	public static final int resUpperR3 = R.string.key_upper_r3;
	public static final int resUpperS3 = R.string.key_upper_s3;
	public static final int resUpperT3 = R.string.key_upper_t3;
	public static final int resUpperU3 = R.string.key_upper_u3;
	public static final int resUpperV3 = R.string.key_upper_v3;
	public static final int resUpperW3 = R.string.key_upper_w3;
	public static final int resUpperX3 = R.string.key_upper_x3;
	public static final int resUpperY3 = R.string.key_upper_y3;
	public static final int resUpperZ3 = R.string.key_upper_z3;

	/**
	 * Series 4 is the last upper-case series. Together with the unsuffixed set and series 0 to 3,
	 * it gives six upper-case series of 26 fields each, 156 in total.
	 */
	public static final int resUpperA4 = R.string.key_upper_a4;
	public static final int resUpperB4 = R.string.key_upper_b4;
	public static final int resUpperC4 = R.string.key_upper_c4;
	public static final int resUpperD4 = R.string.key_upper_d4;
	public static final int resUpperE4 = R.string.key_upper_e4;
	public static final int resUpperF4 = R.string.key_upper_f4;
	public static final int resUpperG4 = R.string.key_upper_g4;
	public static final int resUpperH4 = R.string.key_upper_h4;
	public static final int resUpperI4 = R.string.key_upper_i4;
	public static final int resUpperJ4 = R.string.key_upper_j4;
	public static final int resUpperK4 = R.string.key_upper_k4;
	public static final int resUpperL4 = R.string.key_upper_l4;
	public static final int resUpperM4 = R.string.key_upper_m4;
	public static final int resUpperN4 = R.string.key_upper_n4;
	public static final int resUpperO4 = R.string.key_upper_o4;
	public static final int resUpperP4 = R.string.key_upper_p4;
	public static final int resUpperQ4 = R.string.key_upper_q4;
	public static final int resUpperR4 = R.string.key_upper_r4;
	public static final int resUpperS4 = R.string.key_upper_s4;
	public static final int resUpperT4 = R.string.key_upper_t4;
	public static final int resUpperU4 = R.string.key_upper_u4;
	public static final int resUpperV4 = R.string.key_upper_v4;
	public static final int resUpperW4 = R.string.key_upper_w4;
	public static final int resUpperX4 = R.string.key_upper_x4;
	public static final int resUpperY4 = R.string.key_upper_y4;
	public static final int resUpperZ4 = R.string.key_upper_z4;

	/**
	 * The lower-case side mirrors the upper-case one with the key_lower_ prefix: resLowerA reads
	 * R.string.key_lower_a. This is a separate resource from the one behind resUpperA, not a case
	 * conversion of it.
	 */
	public static final int resLowerA = R.string.key_lower_a;
	public static final int resLowerB = R.string.key_lower_b;
	public static final int resLowerC = R.string.key_lower_c;
	public static final int resLowerD = R.string.key_lower_d;
	public static final int resLowerE = R.string.key_lower_e;
	public static final int resLowerF = R.string.key_lower_f;
	public static final int resLowerG = R.string.key_lower_g;
	public static final int resLowerH = R.string.key_lower_h;
	public static final int resLowerI = R.string.key_lower_i;
	public static final int resLowerJ = R.string.key_lower_j;
	public static final int resLowerK = R.string.key_lower_k;
	public static final int resLowerL = R.string.key_lower_l;
	public static final int resLowerM = R.string.key_lower_m;
	public static final int resLowerN = R.string.key_lower_n;
	public static final int resLowerO = R.string.key_lower_o;
	public static final int resLowerP = R.string.key_lower_p;
	public static final int resLowerQ = R.string.key_lower_q;
	public static final int resLowerR = R.string.key_lower_r;
	public static final int resLowerS = R.string.key_lower_s;
	public static final int resLowerT = R.string.key_lower_t;
	public static final int resLowerU = R.string.key_lower_u;
	public static final int resLowerV = R.string.key_lower_v;
	public static final int resLowerW = R.string.key_lower_w;
	public static final int resLowerX = R.string.key_lower_x;
	public static final int resLowerY = R.string.key_lower_y;
	public static final int resLowerZ = R.string.key_lower_z;

	/**
	 * Lower-case series 0. The name pattern is the same, so resLowerM0 reads
	 * R.string.key_lower_m0.
	 */
	public static final int resLowerA0 = R.string.key_lower_a0;
	public static final int resLowerB0 = R.string.key_lower_b0;
	public static final int resLowerC0 = R.string.key_lower_c0;
	public static final int resLowerD0 = R.string.key_lower_d0;
	public static final int resLowerE0 = R.string.key_lower_e0;
	public static final int resLowerF0 = R.string.key_lower_f0;
	public static final int resLowerG0 = R.string.key_lower_g0;
	public static final int resLowerH0 = R.string.key_lower_h0;
	public static final int resLowerI0 = R.string.key_lower_i0;
	public static final int resLowerJ0 = R.string.key_lower_j0;
	public static final int resLowerK0 = R.string.key_lower_k0;
	public static final int resLowerL0 = R.string.key_lower_l0;
	public static final int resLowerM0 = R.string.key_lower_m0;
	public static final int resLowerN0 = R.string.key_lower_n0;
	public static final int resLowerO0 = R.string.key_lower_o0;
	public static final int resLowerP0 = R.string.key_lower_p0;
	public static final int resLowerQ0 = R.string.key_lower_q0;
	public static final int resLowerR0 = R.string.key_lower_r0;
	public static final int resLowerS0 = R.string.key_lower_s0;
	public static final int resLowerT0 = R.string.key_lower_t0;
	public static final int resLowerU0 = R.string.key_lower_u0;
	public static final int resLowerV0 = R.string.key_lower_v0;
	public static final int resLowerW0 = R.string.key_lower_w0;
	public static final int resLowerX0 = R.string.key_lower_x0;
	public static final int resLowerY0 = R.string.key_lower_y0;
	public static final int resLowerZ0 = R.string.key_lower_z0;

	/**
	 * Lower-case series 1. A caller that chooses a key by case, series and letter composes the
	 * field name from those three parts. For example, lower case, series 1 and letter c give
	 * resLowerC1, which reads R.string.key_lower_c1.
	 */
	public static final int resLowerA1 = R.string.key_lower_a1;
	public static final int resLowerB1 = R.string.key_lower_b1;
	public static final int resLowerC1 = R.string.key_lower_c1;
	public static final int resLowerD1 = R.string.key_lower_d1;
	public static final int resLowerE1 = R.string.key_lower_e1;
	public static final int resLowerF1 = R.string.key_lower_f1;
	public static final int resLowerG1 = R.string.key_lower_g1;
	public static final int resLowerH1 = R.string.key_lower_h1;
	public static final int resLowerI1 = R.string.key_lower_i1;
	public static final int resLowerJ1 = R.string.key_lower_j1;
	public static final int resLowerK1 = R.string.key_lower_k1;
	public static final int resLowerL1 = R.string.key_lower_l1;
	public static final int resLowerM1 = R.string.key_lower_m1;
	public static final int resLowerN1 = R.string.key_lower_n1;
	public static final int resLowerO1 = R.string.key_lower_o1;
	public static final int resLowerP1 = R.string.key_lower_p1;
	public static final int resLowerQ1 = R.string.key_lower_q1;
	public static final int resLowerR1 = R.string.key_lower_r1;
	public static final int resLowerS1 = R.string.key_lower_s1;
	public static final int resLowerT1 = R.string.key_lower_t1;
	public static final int resLowerU1 = R.string.key_lower_u1;
	public static final int resLowerV1 = R.string.key_lower_v1;
	public static final int resLowerW1 = R.string.key_lower_w1;
	public static final int resLowerX1 = R.string.key_lower_x1;
	public static final int resLowerY1 = R.string.key_lower_y1;
	public static final int resLowerZ1 = R.string.key_lower_z1;

	/**
	 * Lower-case series 2 keeps the full a-to-z run of 26 fields, like series 0, 1, 3 and 4.
	 */
	public static final int resLowerA2 = R.string.key_lower_a2;
	public static final int resLowerB2 = R.string.key_lower_b2;
	public static final int resLowerC2 = R.string.key_lower_c2;
	public static final int resLowerD2 = R.string.key_lower_d2;
	public static final int resLowerE2 = R.string.key_lower_e2;
	public static final int resLowerF2 = R.string.key_lower_f2;
	public static final int resLowerG2 = R.string.key_lower_g2;
	public static final int resLowerH2 = R.string.key_lower_h2;
	public static final int resLowerI2 = R.string.key_lower_i2;
	public static final int resLowerJ2 = R.string.key_lower_j2;
	public static final int resLowerK2 = R.string.key_lower_k2;
	public static final int resLowerL2 = R.string.key_lower_l2;
	public static final int resLowerM2 = R.string.key_lower_m2;
	public static final int resLowerN2 = R.string.key_lower_n2;
	public static final int resLowerO2 = R.string.key_lower_o2;
	public static final int resLowerP2 = R.string.key_lower_p2;
	public static final int resLowerQ2 = R.string.key_lower_q2;
	public static final int resLowerR2 = R.string.key_lower_r2;
	public static final int resLowerS2 = R.string.key_lower_s2;
	public static final int resLowerT2 = R.string.key_lower_t2;
	public static final int resLowerU2 = R.string.key_lower_u2;
	public static final int resLowerV2 = R.string.key_lower_v2;
	public static final int resLowerW2 = R.string.key_lower_w2;
	public static final int resLowerX2 = R.string.key_lower_x2;
	public static final int resLowerY2 = R.string.key_lower_y2;
	public static final int resLowerZ2 = R.string.key_lower_z2;

	/**
	 * Lower-case series 3. A new letter or series must follow the same naming on both the Java and
	 * the resource side, or the lookup by name above stops matching.
	 */
	public static final int resLowerA3 = R.string.key_lower_a3;
	public static final int resLowerB3 = R.string.key_lower_b3;
	public static final int resLowerC3 = R.string.key_lower_c3;
	public static final int resLowerD3 = R.string.key_lower_d3;
	public static final int resLowerE3 = R.string.key_lower_e3;
	public static final int resLowerF3 = R.string.key_lower_f3;
	public static final int resLowerG3 = R.string.key_lower_g3;
	public static final int resLowerH3 = R.string.key_lower_h3;
	public static final int resLowerI3 = R.string.key_lower_i3;
	public static final int resLowerJ3 = R.string.key_lower_j3;
	public static final int resLowerK3 = R.string.key_lower_k3;
	public static final int resLowerL3 = R.string.key_lower_l3;
	public static final int resLowerM3 = R.string.key_lower_m3;
	public static final int resLowerN3 = R.string.key_lower_n3;
	public static final int resLowerO3 = R.string.key_lower_o3;
	public static final int resLowerP3 = R.string.key_lower_p3;
	public static final int resLowerQ3 = R.string.key_lower_q3;
	public static final int resLowerR3 = R.string.key_lower_r3;
	public static final int resLowerS3 = R.string.key_lower_s3;
	public static final int resLowerT3 = R.string.key_lower_t3;
	public static final int resLowerU3 = R.string.key_lower_u3;
	public static final int resLowerV3 = R.string.key_lower_v3;
	public static final int resLowerW3 = R.string.key_lower_w3;
	public static final int resLowerX3 = R.string.key_lower_x3;
	public static final int resLowerY3 = R.string.key_lower_y3;
	public static final int resLowerZ3 = R.string.key_lower_z3;

	/**
	 * Lower-case series 4. This is the last series that has an upper-case counterpart of the same
	 * digit.
	 */
	public static final int resLowerA4 = R.string.key_lower_a4;
	public static final int resLowerB4 = R.string.key_lower_b4;
	public static final int resLowerC4 = R.string.key_lower_c4;
	public static final int resLowerD4 = R.string.key_lower_d4;
	public static final int resLowerE4 = R.string.key_lower_e4;
	public static final int resLowerF4 = R.string.key_lower_f4;
	public static final int resLowerG4 = R.string.key_lower_g4;
	public static final int resLowerH4 = R.string.key_lower_h4;
	public static final int resLowerI4 = R.string.key_lower_i4;
	public static final int resLowerJ4 = R.string.key_lower_j4;
	public static final int resLowerK4 = R.string.key_lower_k4;
	public static final int resLowerL4 = R.string.key_lower_l4;
	public static final int resLowerM4 = R.string.key_lower_m4;
	public static final int resLowerN4 = R.string.key_lower_n4;
	public static final int resLowerO4 = R.string.key_lower_o4;
	public static final int resLowerP4 = R.string.key_lower_p4;
	public static final int resLowerQ4 = R.string.key_lower_q4;
	public static final int resLowerR4 = R.string.key_lower_r4;
	public static final int resLowerS4 = R.string.key_lower_s4;
	public static final int resLowerT4 = R.string.key_lower_t4;
	public static final int resLowerU4 = R.string.key_lower_u4;
	public static final int resLowerV4 = R.string.key_lower_v4;
	public static final int resLowerW4 = R.string.key_lower_w4;
	public static final int resLowerX4 = R.string.key_lower_x4;
	public static final int resLowerY4 = R.string.key_lower_y4;
	public static final int resLowerZ4 = R.string.key_lower_z4;

	/**
	 * The lower-case side also has a series 5, with no upper-case equivalent. It holds 25 fields,
	 * a5 through y5, and there is no resLowerZ5 field. Code that walks this series letter by
	 * letter therefore has only 25 entries to read.
	 */
	public static final int resLowerA5 = R.string.key_lower_a5;
	public static final int resLowerB5 = R.string.key_lower_b5;
	public static final int resLowerC5 = R.string.key_lower_c5;
	public static final int resLowerD5 = R.string.key_lower_d5;
	public static final int resLowerE5 = R.string.key_lower_e5;
	public static final int resLowerF5 = R.string.key_lower_f5;
	public static final int resLowerG5 = R.string.key_lower_g5;
	public static final int resLowerH5 = R.string.key_lower_h5;
	public static final int resLowerI5 = R.string.key_lower_i5;
	public static final int resLowerJ5 = R.string.key_lower_j5;
	public static final int resLowerK5 = R.string.key_lower_k5;
	public static final int resLowerL5 = R.string.key_lower_l5;
	public static final int resLowerM5 = R.string.key_lower_m5;
	public static final int resLowerN5 = R.string.key_lower_n5;
	public static final int resLowerO5 = R.string.key_lower_o5;
	public static final int resLowerP5 = R.string.key_lower_p5;
	public static final int resLowerQ5 = R.string.key_lower_q5;
	public static final int resLowerR5 = R.string.key_lower_r5;
	public static final int resLowerS5 = R.string.key_lower_s5;
	public static final int resLowerT5 = R.string.key_lower_t5;
	public static final int resLowerU5 = R.string.key_lower_u5;
	public static final int resLowerV5 = R.string.key_lower_v5;
	public static final int resLowerW5 = R.string.key_lower_w5;
	public static final int resLowerX5 = R.string.key_lower_x5;
	public static final int resLowerY5 = R.string.key_lower_y5;

	/**
	 * From here on, each field name is copied exactly from its R entry, whatever the naming style:
	 * upper snake case such as APPLY_COMMENT_TITLE, camel case such as acceptButtonLabel, and one
	 * lower snake case name, common_validate. Renaming only the Java side or only the resource
	 * side breaks the link between them.
	 */
	public static final int APPLY_ANONYMOUS_DESCRIPTION = R.string.APPLY_ANONYMOUS_DESCRIPTION;
	public static final int APPLY_COMMENT_TITLE = R.string.APPLY_COMMENT_TITLE;
	public static final int APPLY_COMPANY_DESCRIPTION = R.string.APPLY_COMPANY_DESCRIPTION;
	public static final int APPLY_ENTRY_PLACEHOLDER = R.string.APPLY_ENTRY_PLACEHOLDER;
	/**
	 * The CALL_FOR_TENDER entries come as an anonymous and company pair, with the same suffixes as
	 * the APPLY pair above. A caller picks one id of the pair and resolves it with getString like
	 * any other string.
	 */
	public static final int CALL_FOR_TENDER_ANONYMOUS_DESCRIPTION = R.string.CALL_FOR_TENDER_ANONYMOUS_DESCRIPTION;
	public static final int CALL_FOR_TENDER_COMPANY_DESCRIPTION = R.string.CALL_FOR_TENDER_COMPANY_DESCRIPTION;
	public static final int DECLINE_COMMENT_DESCRIPTION = R.string.DECLINE_COMMENT_DESCRIPTION;
	public static final int DECLINE_COMMENT_TITLE = R.string.DECLINE_COMMENT_TITLE;
	public static final int DECLINE_ENTRY_PLACEHOLDER = R.string.DECLINE_ENTRY_PLACEHOLDER;
	/**
	 * The three UPLOAD_ fields are distinct string ids. Passing one where another is expected
	 * still compiles, because every field here is a plain int.
	 */
	public static final int UPLOAD_ERROR = R.string.UPLOAD_ERROR;
	public static final int UPLOAD_IN_PROGRESS = R.string.UPLOAD_IN_PROGRESS;
	public static final int UPLOAD_SELECT_FILE = R.string.UPLOAD_SELECT_FILE;
	/**
	 * Fields in this block are kept in ASCII order of their names, so upper-case names come before
	 * lower-case ones and commonNone precedes common_validate. New entries should go in their
	 * sorted position to keep lookups by eye reliable.
	 */
	public static final int acceptButtonLabel = R.string.acceptButtonLabel;
	public static final int acceptButtonModeratedLabel = R.string.acceptButtonModeratedLabel;
	public static final int activityTrackerSendSuccess = R.string.activityTrackerSendSuccess;
	public static final int activityTrackerSendSuccessDescriptionOne = R.string.activityTrackerSendSuccessDescriptionOne;
	public static final int activityTrackerSendSuccessDescriptionTwo = R.string.activityTrackerSendSuccessDescriptionTwo;
	public static final int applicationDailyRateTitle = R.string.applicationDailyRateTitle;
	public static final int applicationExperiencesTitle = R.string.applicationExperiencesTitle;
	public static final int applicationMessageTitle = R.string.applicationMessageTitle;
	public static final int applicationRestrictionTitle = R.string.applicationRestrictionTitle;
	/**
	 * attachmentUploadError and UPLOAD_ERROR are separate resources with separate ids. Changing
	 * the text of one leaves the other unchanged.
	 */
	public static final int attachmentUploadError = R.string.attachmentUploadError;
	public static final int bannerTitleDefault = R.string.bannerTitleDefault;
	public static final int bannerTitleMaltExec = R.string.bannerTitleMaltExec;
	public static final int bannerTitleModerated = R.string.bannerTitleModerated;
	public static final int billingInformationsDescription = R.string.billingInformationsDescription;
	public static final int billingInformationsTitle = R.string.billingInformationsTitle;
	public static final int cancelMissionButton = R.string.cancelMissionButton;
	public static final int cancelProposalButton = R.string.cancelProposalButton;
	/**
	 * These three fields reference R.dimen, not R.string. They must be resolved with a dimension
	 * lookup such as Resources.getDimension or getDimensionPixelSize. Passing them to getString
	 * makes Resources reject the id, because the resource type does not match.
	 */
	public static final int cardBorderWidth = R.dimen.cardBorderWidth;
	public static final int cardCornerRadius = R.dimen.cardCornerRadius;
	public static final int cardPadding = R.dimen.cardPadding;
	public static final int certificateRequiredButtonLabel = R.string.certificateRequiredButtonLabel;
	public static final int certificateRequiredDescription = R.string.certificateRequiredDescription;
	public static final int certificateRequiredTitle = R.string.certificateRequiredTitle;
	public static final int checklistTermsDescription = R.string.checklistTermsDescription;
	public static final int checklistTermsTitle = R.string.checklistTermsTitle;
	public static final int checklistTitle = R.string.checklistTitle;
	public static final int closeSheetLabel = R.string.closeSheetLabel;
	/**
	 * commonCancel, commonClose, commonGotIt, commonNone and common_validate follow the same
	 * naming prefix, but common_validate keeps an underscore because its R entry does.
	 */
	public static final int commonCancel = R.string.commonCancel;
	public static final int commonClose = R.string.commonClose;
	public static final int commonGotIt = R.string.commonGotIt;
	public static final int commonNone = R.string.commonNone;
	public static final int common_validate = R.string.common_validate;
	public static final int completionActionDescription = R.string.completionActionDescription;
	public static final int completionActionLabel = R.string.completionActionLabel;
	public static final int completionStatusTitle = R.string.completionStatusTitle;
	public static final int compliancePendingMessage = R.string.compliancePendingMessage;
	public static final int conversationArchivedMessage = R.string.conversationArchivedMessage;
	public static final int conversationForbiddenMessage = R.string.conversationForbiddenMessage;
	public static final int conversationUnarchivedMessage = R.string.conversationUnarchivedMessage;
	/**
	 * The Days and Hours fields are separate string resources. A caller that switches by time unit
	 * has to choose the field itself, since nothing in this class links the pairs.
	 */
	public static final int costPlusContractInfoDays = R.string.costPlusContractInfoDays;
	public static final int costPlusContractInfoHours = R.string.costPlusContractInfoHours;
	public static final int costPlusContractProposalTitle = R.string.costPlusContractProposalTitle;
	public static final int costPlusContractTitle = R.string.costPlusContractTitle;
	public static final int costPlusMissionDetailsDescription = R.string.costPlusMissionDetailsDescription;
	/**
	 * customerAdvantagesUrl is an ordinary string resource. The field holds its id, and the text
	 * is obtained with getString like every other entry here.
	 */
	public static final int customerAdvantagesUrl = R.string.customerAdvantagesUrl;
	public static final int customerAppraisalDescription = R.string.customerAppraisalDescription;
	/**
	 * dateOngoing and the label fields after it resolve only through a Context or Resources.
	 * Reading the int directly gives an id, never displayable text.
	 */
	public static final int dateOngoing = R.string.dateOngoing;
	public static final int dedicatedAgentContact = R.string.dedicatedAgentContact;
	public static final int dedicatedAgentTitle = R.string.dedicatedAgentTitle;
	public static final int defaultMissionName = R.string.defaultMissionName;
	public static final int descriptionLabel = R.string.descriptionLabel;
	public static final int descriptionTitle = R.string.descriptionTitle;
	public static final int estimatedConversionLabel = R.string.estimatedConversionLabel;
	/**
	 * The Format entries are string resources. Resources.getString(int, Object...) fills in format
	 * arguments when the stored text contains them, while getString(int) returns any specifiers
	 * unchanged.
	 */
	public static final int experienceClientFormat = R.string.experienceClientFormat;
	public static final int experiencePeriodFormat = R.string.experiencePeriodFormat;
	public static final int experienceRoleFormat = R.string.experienceRoleFormat;
	public static final int fixedPriceMissionDetailsDescription = R.string.fixedPriceMissionDetailsDescription;
	public static final int freelancerCompanyWebviewError = R.string.freelancerCompanyWebviewError;
	public static final int freelancerFeeRateLabel = R.string.freelancerFeeRateLabel;
	public static final int freelancerSectionAccount = R.string.freelancerSectionAccount;
	public static final int freelancerSectionHelp = R.string.freelancerSectionHelp;
	public static final int freelancerSectionLegal = R.string.freelancerSectionLegal;
	public static final int loadMessagesError = R.string.loadMessagesError;
	/**
	 * The four lot description fields are distinct ids. A caller choosing between them by some
	 * state must map each case to exactly one of these fields.
	 */
	public static final int lotDescription = R.string.lotDescription;
	public static final int lotDraftDescription = R.string.lotDraftDescription;
	public static final int lotNotEditableDescription = R.string.lotNotEditableDescription;
	public static final int lotValidatedDescription = R.string.lotValidatedDescription;
	/**
	 * minimumCharacters is a string id like the others. Any number shown with it comes from the
	 * caller, not from this class.
	 */
	public static final int minimumCharacters = R.string.minimumCharacters;
	public static final int missingBankInformationButton = R.string.missingBankInformationButton;
	public static final int missingBankInformationDescription = R.string.missingBankInformationDescription;
	public static final int missingComplianceDocumentsButton = R.string.missingComplianceDocumentsButton;
	public static final int missingComplianceDocumentsDescription = R.string.missingComplianceDocumentsDescription;
	/**
	 * The missionCompletion entries sort into one contiguous run because they share a prefix.
	 * missionCompletionDescription, DescriptionBoldText and DescriptionGlobal are three separate
	 * resources with their own ids.
	 */
	public static final int missionCompletionButtonTitle = R.string.missionCompletionButtonTitle;
	public static final int missionCompletionDescription = R.string.missionCompletionDescription;
	public static final int missionCompletionDescriptionBoldText = R.string.missionCompletionDescriptionBoldText;
	public static final int missionCompletionDescriptionGlobal = R.string.missionCompletionDescriptionGlobal;
	public static final int missionCompletionPendingReportsDescription = R.string.missionCompletionPendingReportsDescription;
	public static final int missionCompletionPendingReportsTitle = R.string.missionCompletionPendingReportsTitle;
	public static final int missionCompletionRequestConfirmationTitle = R.string.missionCompletionRequestConfirmationTitle;
	public static final int missionCompletionTitle = R.string.missionCompletionTitle;
	public static final int missionDetailsDescription = R.string.missionDetailsDescription;
	public static final int missionDetailsTitle = R.string.missionDetailsTitle;
	/**
	 * The missionLot Daily and Hourly entries follow the same Days and Hours split as the costPlus
	 * fields above. Each is its own string id.
	 */
	public static final int missionLotDailyRateWithoutTaxes = R.string.missionLotDailyRateWithoutTaxes;
	public static final int missionLotHourlyRateWithoutTaxes = R.string.missionLotHourlyRateWithoutTaxes;
	public static final int missionLotWorkedDays = R.string.missionLotWorkedDays;
	public static final int missionLotWorkedHours = R.string.missionLotWorkedHours;
	public static final int missionNameDescription = R.string.missionNameDescription;
	public static final int missionNamePlaceholder = R.string.missionNamePlaceholder;
	public static final int missionNameTitle = R.string.missionNameTitle;
	public static final int missionTypeDescription = R.string.missionTypeDescription;
	public static final int missionTypeTitle = R.string.missionTypeTitle;
	/**
	 * The modification fields share suffixes with quotationForTitle, quotationSentLabel and
	 * sendButtonTitle further down, but they are different resources with different ids.
	 */
	public static final int modificationChecklistTitle = R.string.modificationChecklistTitle;
	public static final int modificationQuotationForTitle = R.string.modificationQuotationForTitle;
	public static final int modificationSendButtonTitle = R.string.modificationSendButtonTitle;
	public static final int modificationSentLabel = R.string.modificationSentLabel;
	public static final int pendingActionsLoadError = R.string.pendingActionsLoadError;
	public static final int pitchFitProjectRequirements = R.string.pitchFitProjectRequirements;
	public static final int pitchNotFitProjectRequirements = R.string.pitchNotFitProjectRequirements;
	public static final int projectMessageDuration = R.string.projectMessageDuration;
	public static final int projectMessageOnSiteNotRequired = R.string.projectMessageOnSiteNotRequired;
	public static final int projectMessageOnSitePresence = R.string.projectMessageOnSitePresence;
	public static final int projectMessageOnSiteRequired = R.string.projectMessageOnSiteRequired;
	public static final int projectMessageStartDate = R.string.projectMessageStartDate;
	public static final int quotationForTitle = R.string.quotationForTitle;
	public static final int quotationSentLabel = R.string.quotationSentLabel;
	/**
	 * registrationNumberFormat is one of the Format entries. Its argument handling follows the
	 * getString rule noted above.
	 */
	public static final int registrationNumberFormat = R.string.registrationNumberFormat;
	/**
	 * saveButton and saveButtonLabel are two distinct string resources, not aliases of one
	 * another.
	 */
	public static final int saveButton = R.string.saveButton;
	public static final int saveButtonLabel = R.string.saveButtonLabel;
	public static final int screenTitle = R.string.screenTitle;
	public static final int sendButtonTitle = R.string.sendButtonTitle;
	public static final int sendMessageError = R.string.sendMessageError;
	public static final int shareProfileCardAction = R.string.shareProfileCardAction;
	public static final int shareProfileCardTitle = R.string.shareProfileCardTitle;
	/**
	 * The Advantage entries form One, Two and Three groups, each with Description and Detail
	 * siblings. Only Three has an ExtraDetail field, so code that handles the groups uniformly has
	 * one extra id to place for Three.
	 */
	public static final int superMalterAdvantageOne = R.string.superMalterAdvantageOne;
	public static final int superMalterAdvantageOneDescription = R.string.superMalterAdvantageOneDescription;
	public static final int superMalterAdvantageOneDetail = R.string.superMalterAdvantageOneDetail;
	public static final int superMalterAdvantageThree = R.string.superMalterAdvantageThree;
	public static final int superMalterAdvantageThreeDescription = R.string.superMalterAdvantageThreeDescription;
	public static final int superMalterAdvantageThreeDetail = R.string.superMalterAdvantageThreeDetail;
	public static final int superMalterAdvantageThreeExtraDetail = R.string.superMalterAdvantageThreeExtraDetail;
	public static final int superMalterAdvantageTwo = R.string.superMalterAdvantageTwo;
	public static final int superMalterAdvantageTwoDescription = R.string.superMalterAdvantageTwoDescription;
	public static final int superMalterAdvantageTwoDetail = R.string.superMalterAdvantageTwoDetail;
	/**
	 * temporalUnitDefault and temporalUnitHour are two separate strings. Selecting between them is
	 * left to the caller.
	 */
	public static final int temporalUnitDefault = R.string.temporalUnitDefault;
	public static final int temporalUnitHour = R.string.temporalUnitHour;
	/**
	 * termsAcceptedLabel and termsLabel are separate ids that sort next to each other by name.
	 */
	public static final int termsAcceptedLabel = R.string.termsAcceptedLabel;
	public static final int termsLabel = R.string.termsLabel;
	public static final int timeSeparatorLabel = R.string.timeSeparatorLabel;
	public static final int todayLabel = R.string.todayLabel;
	/**
	 * webviewErrorMessage and freelancerCompanyWebviewError are separate resources.
	 */
	public static final int webviewErrorMessage = R.string.webviewErrorMessage;
	/**
	 * workedDaysLabel and workedHoursLabel close the block in sorted order. A field added later
	 * whose name sorts after them belongs below this line.
	 */
	public static final int workedDaysLabel = R.string.workedDaysLabel;
	public static final int workedHoursLabel = R.string.workedHoursLabel;
}
