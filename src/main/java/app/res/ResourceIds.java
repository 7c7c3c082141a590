/*
 * Holds two kinds of public static final data and no behaviour: int constants that name zero-based
 * positions, and int arrays that each list a set of ids. A reader picks one array and one position
 * constant and reads array[position]. The class records no link between a given constant and a
 * given array, so that pairing lives entirely in the calling code. The position constants are
 * compile-time constants that javac copies into every class that reads them. The arrays are built
 * once, when the class is initialized, and that one instance of each is shared by every reader.
 */
package app.res;

/** generated resource identifiers of the package app */
public final class ResourceIds{
	// indices of attributes within the styleable arrays
	public static final int INDEX_1=19;
	/**
	 * These values are array positions, not ids, so they stay small: the smallest is 0 and the
	 * largest is 62, held by INDEX_29. Position 13 fits STYLEABLE_1, which has 29 entries and
	 * holds 0x7f0301e4 at position 13. On an array of 13 or fewer entries the same read throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int INDEX_2=13;
	/**
	 * Values repeat freely; INDEX_5 also holds 4. Equal constants only select the same entry when
	 * they are applied to the same array, so finding a matching value does not show which name a
	 * use site meant.
	 */
	public static final int INDEX_3=4;
	/**
	 * Position 0 is the first entry, valid for any array with at least one element. The one
	 * exception is STYLEABLE_4, which is empty. For the one-entry STYLEABLE_2, 0 is the only valid
	 * position and yields 0x10100b3.
	 */
	public static final int INDEX_4=0;
	public static final int INDEX_5=4;
	/**
	 * Read down the list, the values form interleaved runs that rise by one: INDEX_6, INDEX_12,
	 * INDEX_18, INDEX_24 and INDEX_29 hold 58, 59, 60, 61 and 62. Position 58 needs at least 59
	 * entries, which only STYLEABLE_18, 35, 36, 38, 60 and 118 have.
	 */
	public static final int INDEX_6=58;
	/**
	 * This belongs to another run: INDEX_1, INDEX_7, INDEX_13, INDEX_19, INDEX_25 and INDEX_30
	 * hold 19 through 24. Each name is a separate literal, so renumbering one run means editing
	 * every constant in it by hand; nothing here derives one value from another.
	 */
	public static final int INDEX_7=20;
	/**
	 * A static final int initialized with a literal is a compile-time constant, so javac writes 14
	 * directly into each class that reads it. An edit here reaches only the classes that are
	 * recompiled afterwards. The arrays further down are not constants of that kind and are always
	 * read through the field at run time.
	 */
	public static final int INDEX_8=14;
	public static final int INDEX_9=5;
	public static final int INDEX_10=1;
	public static final int INDEX_11=5;
	public static final int INDEX_12=59;
	public static final int INDEX_13=21;
	public static final int INDEX_14=15;
	public static final int INDEX_15=6;
	public static final int INDEX_16=2;
	public static final int INDEX_17=6;
	public static final int INDEX_18=60;
	public static final int INDEX_19=22;
	public static final int INDEX_20=16;
	public static final int INDEX_21=7;
	public static final int INDEX_22=3;
	public static final int INDEX_23=7;
	public static final int INDEX_24=61;
	public static final int INDEX_25=23;
	public static final int INDEX_26=8;
	public static final int INDEX_27=4;
	public static final int INDEX_28=8;
	/**
	 * 62 is the largest position value here. With STYLEABLE_118, which has 63 entries, it is the
	 * last valid position and yields 0x7f0303db. With STYLEABLE_18 it lands in the middle of the
	 * array. With any array of 62 or fewer entries the read throws ArrayIndexOutOfBoundsException.
	 */
	public static final int INDEX_29=62;
	public static final int INDEX_30=24;
	public static final int INDEX_31=0;
	public static final int INDEX_32=9;
	public static final int INDEX_33=5;
	public static final int INDEX_34=9;
	public static final int INDEX_35=0;
	public static final int INDEX_36=25;
	public static final int INDEX_37=1;
	public static final int INDEX_38=6;
	public static final int INDEX_39=10;
	public static final int INDEX_40=0;
	public static final int INDEX_41=1;
	public static final int INDEX_42=26;
	public static final int INDEX_43=7;
	public static final int INDEX_44=11;
	public static final int INDEX_45=1;
	public static final int INDEX_46=2;
	public static final int INDEX_47=27;
	public static final int INDEX_48=0;
	public static final int INDEX_49=8;
	public static final int INDEX_50=12;
	public static final int INDEX_51=2;
	public static final int INDEX_52=3;
	public static final int INDEX_53=28;
	public static final int INDEX_54=1;
	public static final int INDEX_55=9;
	public static final int INDEX_56=13;
	public static final int INDEX_57=4;
	public static final int INDEX_58=29;
	public static final int INDEX_59=14;
	public static final int INDEX_60=5;
	public static final int INDEX_61=30;
	public static final int INDEX_62=0;
	public static final int INDEX_63=15;
	public static final int INDEX_64=6;
	public static final int INDEX_65=31;
	public static final int INDEX_66=1;
	public static final int INDEX_67=16;
	public static final int INDEX_68=7;
	public static final int INDEX_69=32;
	public static final int INDEX_70=0;
	public static final int INDEX_71=17;
	public static final int INDEX_72=8;
	public static final int INDEX_73=33;
	/**
	 * The neighbouring constants INDEX_74 and INDEX_75 are both 0. A shared value between adjacent
	 * names says nothing about whether they serve the same array.
	 */
	public static final int INDEX_74=0;
	public static final int INDEX_75=0;
	public static final int INDEX_76=18;
	public static final int INDEX_77=9;
	public static final int INDEX_78=34;
	public static final int INDEX_79=0;
	public static final int INDEX_80=1;
	public static final int INDEX_81=1;
	public static final int INDEX_82=19;
	public static final int INDEX_83=10;
	public static final int INDEX_84=35;
	public static final int INDEX_85=1;
	public static final int INDEX_86=2;
	public static final int INDEX_87=20;
	public static final int INDEX_88=11;
	public static final int INDEX_89=36;
	public static final int INDEX_90=2;
	public static final int INDEX_91=0;
	public static final int INDEX_92=3;
	public static final int INDEX_93=21;
	public static final int INDEX_94=37;
	public static final int INDEX_95=3;
	public static final int INDEX_96=1;
	public static final int INDEX_97=4;
	/**
	 * 22 is one past the end of STYLEABLE_17, whose 22 entries occupy positions 0 to 21. Paired
	 * with that array, this value would throw rather than return its last id.
	 */
	public static final int INDEX_98=22;
	public static final int INDEX_99=0;
	public static final int INDEX_100=39;
	public static final int INDEX_101=0;
	public static final int INDEX_102=4;
	public static final int INDEX_103=2;
	public static final int INDEX_104=5;
	public static final int INDEX_105=23;
	public static final int INDEX_106=1;
	public static final int INDEX_107=40;
	public static final int INDEX_108=1;
	public static final int INDEX_109=5;
	public static final int INDEX_110=6;
	public static final int INDEX_111=24;
	public static final int INDEX_112=2;
	public static final int INDEX_113=41;
	public static final int INDEX_114=6;
	public static final int INDEX_115=0;
	public static final int INDEX_116=7;
	public static final int INDEX_117=25;
	public static final int INDEX_118=3;
	public static final int INDEX_119=0;
	public static final int INDEX_120=7;
	public static final int INDEX_121=1;
	public static final int INDEX_122=26;
	public static final int INDEX_123=4;
	public static final int INDEX_124=0;
	public static final int INDEX_125=1;
	public static final int INDEX_126=8;
	public static final int INDEX_127=2;
	public static final int INDEX_128=27;
	public static final int INDEX_129=5;
	public static final int INDEX_130=1;
	public static final int INDEX_131=2;
	public static final int INDEX_132=9;
	public static final int INDEX_133=28;
	public static final int INDEX_134=6;
	public static final int INDEX_135=2;
	public static final int INDEX_136=3;
	public static final int INDEX_137=10;
	public static final int INDEX_138=29;
	public static final int INDEX_139=7;
	public static final int INDEX_140=3;
	public static final int INDEX_141=4;
	public static final int INDEX_142=11;
	public static final int INDEX_143=0;
	/**
	 * Off-by-one case: STYLEABLE_120 has exactly 30 entries, so its last position is 29, which
	 * holds 0x7f03044a. Position 30 on that array throws.
	 */
	public static final int INDEX_144=30;
	public static final int INDEX_145=8;
	public static final int INDEX_146=4;
	public static final int INDEX_147=5;
	public static final int INDEX_148=12;
	public static final int INDEX_149=31;
	public static final int INDEX_150=9;
	public static final int INDEX_151=5;
	public static final int INDEX_152=6;
	public static final int INDEX_153=13;
	public static final int INDEX_154=32;
	public static final int INDEX_155=10;
	public static final int INDEX_156=6;
	public static final int INDEX_157=7;
	public static final int INDEX_158=14;
	public static final int INDEX_159=33;
	public static final int INDEX_160=11;
	public static final int INDEX_161=8;
	public static final int INDEX_162=15;
	public static final int INDEX_163=34;
	public static final int INDEX_164=9;
	public static final int INDEX_165=16;
	public static final int INDEX_166=35;
	public static final int INDEX_167=0;
	public static final int INDEX_168=10;
	public static final int INDEX_169=19;
	public static final int INDEX_170=0;
	public static final int INDEX_171=36;
	public static final int INDEX_172=1;
	public static final int INDEX_173=11;
	public static final int INDEX_174=20;
	public static final int INDEX_175=1;
	public static final int INDEX_176=37;
	public static final int INDEX_177=0;
	public static final int INDEX_178=12;
	public static final int INDEX_179=2;
	public static final int INDEX_180=38;
	public static final int INDEX_181=1;
	public static final int INDEX_182=0;
	public static final int INDEX_183=15;
	public static final int INDEX_184=0;
	public static final int INDEX_185=3;
	public static final int INDEX_186=39;
	public static final int INDEX_187=3;
	public static final int INDEX_188=1;
	public static final int INDEX_189=16;
	public static final int INDEX_190=1;
	public static final int INDEX_191=4;
	public static final int INDEX_192=40;
	public static final int INDEX_193=0;
	public static final int INDEX_194=4;
	public static final int INDEX_195=2;
	public static final int INDEX_196=2;
	public static final int INDEX_197=5;
	public static final int INDEX_198=41;
	public static final int INDEX_199=1;
	public static final int INDEX_200=5;
	public static final int INDEX_201=0;
	public static final int INDEX_202=6;
	public static final int INDEX_203=42;
	public static final int INDEX_204=2;
	public static final int INDEX_205=6;
	public static final int INDEX_206=0;
	public static final int INDEX_207=1;
	public static final int INDEX_208=7;
	public static final int INDEX_209=43;
	public static final int INDEX_210=3;
	public static final int INDEX_211=7;
	public static final int INDEX_212=1;
	public static final int INDEX_213=0;
	public static final int INDEX_214=2;
	public static final int INDEX_215=8;
	public static final int INDEX_216=44;
	public static final int INDEX_217=4;
	public static final int INDEX_218=8;
	public static final int INDEX_219=2;
	public static final int INDEX_220=1;
	public static final int INDEX_221=3;
	public static final int INDEX_222=9;
	public static final int INDEX_223=45;
	public static final int INDEX_224=5;
	public static final int INDEX_225=9;
	public static final int INDEX_226=3;
	public static final int INDEX_227=4;
	public static final int INDEX_228=10;
	public static final int INDEX_229=46;
	public static final int INDEX_230=6;
	public static final int INDEX_231=10;
	public static final int INDEX_232=4;
	public static final int INDEX_233=6;
	public static final int INDEX_234=0;
	public static final int INDEX_235=12;
	public static final int INDEX_236=47;
	public static final int INDEX_237=7;
	public static final int INDEX_238=11;
	public static final int INDEX_239=5;
	public static final int INDEX_240=7;
	public static final int INDEX_241=14;
	public static final int INDEX_242=48;
	public static final int INDEX_243=12;
	public static final int INDEX_244=6;
	public static final int INDEX_245=0;
	public static final int INDEX_246=8;
	public static final int INDEX_247=49;
	public static final int INDEX_248=13;
	public static final int INDEX_249=7;
	public static final int INDEX_250=1;
	public static final int INDEX_251=9;
	public static final int INDEX_252=0;
	public static final int INDEX_253=50;
	public static final int INDEX_254=0;
	public static final int INDEX_255=14;
	public static final int INDEX_256=8;
	public static final int INDEX_257=2;
	public static final int INDEX_258=51;
	public static final int INDEX_259=1;
	public static final int INDEX_260=15;
	public static final int INDEX_261=9;
	public static final int INDEX_262=0;
	public static final int INDEX_263=0;
	/**
	 * Position 52 needs an array of at least 53 entries, which limits it to the same six long
	 * arrays as INDEX_6. On STYLEABLE_26, with 42 entries, it is out of range.
	 */
	public static final int INDEX_264=52;
	public static final int INDEX_265=16;
	public static final int INDEX_266=10;
	public static final int INDEX_267=1;
	public static final int INDEX_268=0;
	public static final int INDEX_269=1;
	public static final int INDEX_270=55;
	public static final int INDEX_271=17;
	public static final int INDEX_272=11;
	public static final int INDEX_273=2;
	public static final int INDEX_274=2;
	public static final int INDEX_275=56;
	public static final int INDEX_276=18;
	public static final int INDEX_277=12;
	public static final int INDEX_278=3;
	public static final int INDEX_279=3;
	/**
	 * This is the last position constant; the run 55, 56, 57 at INDEX_270, INDEX_275 and INDEX_280
	 * rises by one like the others. Position 57 needs at least 58 entries.
	 */
	public static final int INDEX_280=57;

	// attribute id sets of the styleables
	public static final int STYLEABLE_1[]={
		0x7f030045,0x7f03004c,0x7f03004d,0x7f030106,
		0x7f030107,0x7f030108,0x7f030109,0x7f03010a,
		0x7f03010b,0x7f030152,0x7f030163,0x7f030164,
		0x7f03018a,0x7f0301e4,0x7f0301eb,0x7f0301f1,
		0x7f0301f2,0x7f0301f5,0x7f030208,0x7f03021a,
		0x7f03029c,0x7f03030a,0x7f03033a,0x7f030342,
		0x7f030343,0x7f0303d5,0x7f0303d8,0x7f030440,
		0x7f03044b
	};
	/**
	 * Array fields are not compile-time constants: each one is created when the class is
	 * initialized and then shared. The final modifier fixes only the reference, so a value written
	 * into an element is seen by every reader. This array has one entry, valid at position 0 only.
	 * The same id also opens STYLEABLE_40 and STYLEABLE_62.
	 */
	public static final int STYLEABLE_2[]={
		0x10100b3
	};
	/**
	 * The single entry 0x101013f also sits at position 0 of STYLEABLE_25 and at position 11 of
	 * STYLEABLE_35. The position of an id therefore depends entirely on which array it is looked
	 * up in.
	 */
	public static final int STYLEABLE_3[]={
		0x101013f
	};
	/**
	 * The empty initializer yields a non-null array of length 0. Loops over it run zero times, and
	 * indexing it at any position, 0 included, throws ArrayIndexOutOfBoundsException.
	 */
	public static final int STYLEABLE_4[]={
	};
	/**
	 * Shares five ids with STYLEABLE_1: 0x7f030045, 0x7f03004c, 0x7f0301e4, 0x7f0303d8 and
	 * 0x7f03044b. Because each array is numbered from 0 on its own, 0x7f0301e4 sits at position 3
	 * here but at position 13 in STYLEABLE_1.
	 */
	public static final int STYLEABLE_5[]={
		0x7f030045,0x7f03004c,0x7f0300d0,0x7f0301e4,
		0x7f0303d8,0x7f03044b
	};
	public static final int STYLEABLE_6[]={
		0x7f03019e,0x7f03020e
	};
	/**
	 * The entries rise from 0x10100f2 to 0x7f0303aa; every value is a positive int, so the order
	 * is the same signed or unsigned. In an ascending list an id's position equals the number of
	 * smaller ids before it. Inserting an id between 0x7f030080 and 0x7f030291 would move
	 * 0x7f030291 from position 3 to 4, and every position constant paired with this array past
	 * that point would need to change.
	 */
	public static final int STYLEABLE_7[]={
		0x10100f2,0x7f03007e,0x7f030080,0x7f030291,
		0x7f030292,0x7f030306,0x7f0303a6,0x7f0303aa
	};
	/**
	 * Holds the same six values in the same order as STYLEABLE_109, but the two are separate
	 * objects. A comparison with == is false while Arrays.equals is true, and a write into one
	 * leaves the other unchanged.
	 */
	public static final int STYLEABLE_8[]={
		0x101011c,0x1010194,0x1010195,0x1010196,
		0x101030c,0x101030d
	};
	/**
	 * Two entries. 0x1010199 is at position 1 here, at position 0 of STYLEABLE_10, and is the only
	 * entry of STYLEABLE_110.
	 */
	public static final int STYLEABLE_9[]={
		0x10100d0,0x1010199
	};
	public static final int STYLEABLE_10[]={
		0x1010199,0x1010449,0x101044a,0x101044b
	};
	public static final int STYLEABLE_11[]={
		0x10100d4,0x101048f,0x1010540,0x7f03018a,
		0x7f03019f,0x7f030285,0x7f030286,0x7f0303cf
	};
	public static final int STYLEABLE_12[]={
		0x7f0303c9,0x7f0303ca,0x7f0303cc,0x7f0303cd
	};
	public static final int STYLEABLE_13[]={
		0x7f030281,0x7f030282
	};
	public static final int STYLEABLE_14[]={
		0x1010119,0x7f0303c0,0x7f03043e,0x7f03043f
	};
	public static final int STYLEABLE_15[]={
		0x1010142,0x7f03043a,0x7f03043b,0x7f03043c
	};
	public static final int STYLEABLE_16[]={
		0x1010034,0x101016d,0x101016e,0x101016f,
		0x1010170,0x1010392,0x1010393
	};
	public static final int STYLEABLE_17[]={
		0x1010034,0x7f03003f,0x7f030040,0x7f030041,
		0x7f030042,0x7f030043,0x7f030171,0x7f030173,
		0x7f030175,0x7f030177,0x7f03017b,0x7f03017c,
		0x7f03017e,0x7f030180,0x7f03018d,0x7f0301b8,
		0x7f0301d0,0x7f0301d9,0x7f030232,0x7f030288,
		0x7f030400,0x7f030422
	};
	/**
	 * With 127 entries, positions 0 to 126, this is the longest array here. Every position
	 * constant, up to 62, is in range for it, so pairing this array with the wrong constant never
	 * throws; it quietly returns a different id.
	 */
	public static final int STYLEABLE_18[]={
		0x1010057,0x10100ae,0x7f030002,0x7f030003,
		0x7f030004,0x7f030005,0x7f030006,0x7f030007,
		0x7f030008,0x7f030009,0x7f03000a,0x7f03000b,
		0x7f03000c,0x7f03000d,0x7f03000e,0x7f030010,
		0x7f030011,0x7f030012,0x7f030013,0x7f030014,
		0x7f030015,0x7f030016,0x7f030017,0x7f030018,
		0x7f030019,0x7f03001a,0x7f03001b,0x7f03001c,
		0x7f03001d,0x7f03001e,0x7f03001f,0x7f030020,
		0x7f030021,0x7f030022,0x7f030027,0x7f030029,
		0x7f03002a,0x7f03002b,0x7f03002c,0x7f03003e,
		0x7f030066,0x7f030077,0x7f030078,0x7f030079,
		0x7f03007a,0x7f03007b,0x7f030082,0x7f030083,
		0x7f03009c,0x7f0300a5,0x7f0300d8,0x7f0300d9,
		0x7f0300da,0x7f0300db,0x7f0300dc,0x7f0300dd,
		0x7f0300de,0x7f0300e5,0x7f0300e6,0x7f0300ed,
		0x7f030115,0x7f030160,0x7f030161,0x7f030162,
		0x7f030168,0x7f03016a,0x7f030183,0x7f030184,
		0x7f030187,0x7f030188,0x7f030189,0x7f0301f1,
		0x7f030202,0x7f03028d,0x7f03028e,0x7f03028f,
		0x7f030290,0x7f030293,0x7f030294,0x7f030295,
		0x7f030296,0x7f030297,0x7f030298,0x7f030299,
		0x7f03029a,0x7f03029b,0x7f030322,0x7f030323,
		0x7f030324,0x7f030339,0x7f03033b,0x7f030356,
		0x7f030358,0x7f030359,0x7f03035a,0x7f030378,
		0x7f03037b,0x7f03037c,0x7f03037d,0x7f0303b4,
		0x7f0303b5,0x7f0303df,0x7f03040b,0x7f03040d,
		0x7f03040e,0x7f03040f,0x7f030411,0x7f030412,
		0x7f030413,0x7f030414,0x7f03041c,0x7f03041d,
		0x7f03044d,0x7f03044e,0x7f03044f,0x7f030450,
		0x7f03046e,0x7f03047c,0x7f03047d,0x7f03047e,
		0x7f03047f,0x7f030480,0x7f030481,0x7f030482,
		0x7f030483,0x7f030484,0x7f030485
	};
	public static final int STYLEABLE_19[]={
		0x7f030046,0x7f030050,0x7f030052,0x7f0301f3,
		0x7f0302cd,0x7f030310,0x7f03046d
	};
	public static final int STYLEABLE_20[]={
		0x1010139,0x7f0301e9,0x7f030209,0x7f0302eb,
		0x7f03039c,0x7f03039e,0x7f030457,0x7f03045a,
		0x7f03045c
	};
	/**
	 * Its last three ids, 0x7f03031c, 0x7f03031e and 0x7f03031f, at positions 8 to 10, are the
	 * whole of STYLEABLE_54, where they sit at positions 0 to 2.
	 */
	public static final int STYLEABLE_21[]={
		0x7f03004e,0x7f03018a,0x7f0301aa,0x7f0301ab,
		0x7f0301ac,0x7f0301ad,0x7f0301ae,0x7f0301ec,
		0x7f03031c,0x7f03031e,0x7f03031f
	};
	public static final int STYLEABLE_22[]={
		0x7f03004e,0x7f03018a,0x7f030212,0x7f030215,
		0x7f030217,0x7f030218,0x7f03021b,0x7f030227,
		0x7f030228,0x7f030229,0x7f030231,0x7f0302e8
	};
	public static final int STYLEABLE_23[]={
		0x1010440,0x7f03004e,0x7f030059,0x7f03005a,
		0x7f03005b,0x7f03005c,0x7f03005d,0x7f03005f,
		0x7f030060,0x7f030061,0x7f0301de,0x7f030381,
		0x7f030384
	};
	public static final int STYLEABLE_24[]={
		0x7f03002f
	};
	public static final int STYLEABLE_25[]={
		0x101013f,0x1010140,0x7f030086,0x7f030087,
		0x7f030088,0x7f03008a,0x7f03008b,0x7f03008c,
		0x7f03010c,0x7f03010d,0x7f03010f,0x7f030110,
		0x7f030112
	};
	/**
	 * 42 entries, positions 0 to 41. Constants such as INDEX_209 (43) or INDEX_6 (58) are out of
	 * range here.
	 */
	public static final int STYLEABLE_26[]={
		0x1010034,0x1010095,0x1010098,0x10100ab,
		0x101011f,0x101014f,0x10101e5,0x7f03009f,
		0x7f0300a0,0x7f0300a3,0x7f0300a4,0x7f0300a6,
		0x7f0300a7,0x7f0300a8,0x7f0300aa,0x7f0300ab,
		0x7f0300ac,0x7f0300ad,0x7f0300ae,0x7f0300af,
		0x7f0300b0,0x7f0300b5,0x7f0300b6,0x7f0300b7,
		0x7f0300b9,0x7f0300c9,0x7f0300ca,0x7f0300cb,
		0x7f0300cc,0x7f0300cd,0x7f0300ce,0x7f0300cf,
		0x7f030196,0x7f0301ea,0x7f0301f6,0x7f0301fa,
		0x7f03036c,0x7f030381,0x7f030384,0x7f0303a3,
		0x7f03041e,0x7f030427
	};
	public static final int STYLEABLE_27[]={
		0x7f03009e,0x7f0300b1,0x7f0300b2,0x7f0300b3,
		0x7f03037e,0x7f0303ab,0x7f0303ac
	};
	public static final int STYLEABLE_28[]={
		0x7f03020a,0x7f03020c,0x7f03020d
	};
	public static final int STYLEABLE_29[]={
		0x7f0300c5,0x7f0300c8
	};
	public static final int STYLEABLE_30[]={
		0x7f0300c6,0x7f0302c5,0x7f03037f
	};
	/**
	 * 17 entries. Positions 3 to 9 hold the consecutive ids 0x7f0301a1 through 0x7f0301a7, so
	 * within that stretch position k holds 0x7f0301a1 plus k minus 3; position 6, for example,
	 * holds 0x7f0301a4.
	 */
	public static final int STYLEABLE_31[]={
		0x7f0300d4,0x7f0300d5,0x7f030113,0x7f0301a1,
		0x7f0301a2,0x7f0301a3,0x7f0301a4,0x7f0301a5,
		0x7f0301a6,0x7f0301a7,0x7f0302d1,0x7f030373,
		0x7f030375,0x7f0303d0,0x7f030440,0x7f030441,
		0x7f03044c
	};
	public static final int STYLEABLE_32[]={
		0x7f03023b,0x7f03023c
	};
	public static final int STYLEABLE_33[]={
		0x10101a5,0x101031f,0x1010647,0x7f030030,
		0x7f03022e
	};
	public static final int STYLEABLE_34[]={
		0x1010107,0x7f03007c,0x7f030084,0x7f030085
	};
	/**
	 * 124 entries. Positions 0 to 26 hold values starting 0x101 and position 27 onward values
	 * starting 0x7f03, following the ascending order.
	 */
	public static final int STYLEABLE_35[]={
		0x10100c4,0x10100d0,0x10100dc,0x10100f4,
		0x10100f5,0x10100f7,0x10100f8,0x10100f9,
		0x10100fa,0x101011f,0x1010120,0x101013f,
		0x1010140,0x101031f,0x1010320,0x1010321,
		0x1010322,0x1010323,0x1010324,0x1010325,
		0x1010326,0x1010327,0x1010328,0x10103b5,
		0x10103b6,0x10103fa,0x1010440,0x7f030034,
		0x7f030035,0x7f030054,0x7f030055,0x7f030056,
		0x7f030098,0x7f030101,0x7f030102,0x7f03016f,
		0x7f0301bc,0x7f0301bd,0x7f0301be,0x7f0301bf,
		0x7f0301c0,0x7f0301c1,0x7f0301c2,0x7f0301c3,
		0x7f0301c4,0x7f0301c5,0x7f0301c6,0x7f0301c7,
		0x7f0301c8,0x7f0301ca,0x7f0301cb,0x7f0301cc,
		0x7f0301cd,0x7f0301ce,0x7f0301e0,0x7f03023d,
		0x7f03023e,0x7f03023f,0x7f030240,0x7f030241,
		0x7f030242,0x7f030243,0x7f030244,0x7f030245,
		0x7f030246,0x7f030247,0x7f030248,0x7f030249,
		0x7f03024a,0x7f03024b,0x7f03024c,0x7f03024d,
		0x7f03024e,0x7f03024f,0x7f030250,0x7f030251,
		0x7f030252,0x7f030253,0x7f030254,0x7f030255,
		0x7f030256,0x7f030257,0x7f030258,0x7f030259,
		0x7f03025a,0x7f03025b,0x7f03025c,0x7f03025d,
		0x7f03025e,0x7f03025f,0x7f030260,0x7f030261,
		0x7f030262,0x7f030263,0x7f030264,0x7f030265,
		0x7f030266,0x7f030267,0x7f030268,0x7f030269,
		0x7f03026a,0x7f03026c,0x7f03026d,0x7f030271,
		0x7f030272,0x7f030273,0x7f030274,0x7f030275,
		0x7f030276,0x7f030277,0x7f03027a,0x7f030284,
		0x7f030300,0x7f030301,0x7f03032a,0x7f030331,
		0x7f030337,0x7f030350,0x7f030351,0x7f030352,
		0x7f03045f,0x7f030461,0x7f030463,0x7f030473
	};
	public static final int STYLEABLE_36[]={
		0x10100c4,0x10100d5,0x10100d6,0x10100d7,
		0x10100d8,0x10100d9,0x10100dc,0x10100f4,
		0x10100f5,0x10100f6,0x10100f7,0x10100f8,
		0x10100f9,0x10100fa,0x101011f,0x1010120,
		0x101013f,0x1010140,0x10103b3,0x10103b4,
		0x10103b5,0x10103b6,0x1010440,0x101053b,
		0x101053c,0x7f030054,0x7f030055,0x7f030056,
		0x7f030098,0x7f0300bd,0x7f0300be,0x7f0300bf,
		0x7f0300c0,0x7f0300c1,0x7f0300fe,0x7f030101,
		0x7f030102,0x7f0301bc,0x7f0301bd,0x7f0301be,
		0x7f0301bf,0x7f0301c0,0x7f0301c1,0x7f0301c2,
		0x7f0301c3,0x7f0301c4,0x7f0301c5,0x7f0301c6,
		0x7f0301c7,0x7f0301c8,0x7f0301ca,0x7f0301cb,
		0x7f0301cc,0x7f0301cd,0x7f0301ce,0x7f0301e0,
		0x7f030234,0x7f03023d,0x7f03023e,0x7f03023f,
		0x7f030240,0x7f030241,0x7f030242,0x7f030243,
		0x7f030244,0x7f030245,0x7f030246,0x7f030247,
		0x7f030248,0x7f030249,0x7f03024a,0x7f03024b,
		0x7f03024c,0x7f03024d,0x7f03024e,0x7f03024f,
		0x7f030250,0x7f030251,0x7f030252,0x7f030253,
		0x7f030254,0x7f030255,0x7f030256,0x7f030257,
		0x7f030258,0x7f030259,0x7f03025a,0x7f03025b,
		0x7f03025c,0x7f03025d,0x7f03025e,0x7f03025f,
		0x7f030260,0x7f030261,0x7f030262,0x7f030263,
		0x7f030264,0x7f030265,0x7f030266,0x7f030267,
		0x7f030268,0x7f030269,0x7f03026a,0x7f03026c,
		0x7f03026d,0x7f030271,0x7f030272,0x7f030273,
		0x7f030274,0x7f030275,0x7f030276,0x7f030277,
		0x7f03027a,0x7f03027f,0x7f030284
	};
	public static final int STYLEABLE_37[]={
		0x7f030104,0x7f030336
	};
	/**
	 * 122 entries with long stretches in common with STYLEABLE_35, but positions drift apart.
	 * 0x10101b5 and 0x10101b6 sit at positions 13 and 14 here, so 0x101031f is at position 15,
	 * whereas it is at 13 in STYLEABLE_35.
	 */
	public static final int STYLEABLE_38[]={
		0x10100c4,0x10100d0,0x10100dc,0x10100f4,
		0x10100f5,0x10100f7,0x10100f8,0x10100f9,
		0x10100fa,0x101011f,0x1010120,0x101013f,
		0x1010140,0x10101b5,0x10101b6,0x101031f,
		0x1010320,0x1010321,0x1010322,0x1010323,
		0x1010324,0x1010325,0x1010326,0x1010327,
		0x1010328,0x10103b5,0x10103b6,0x10103fa,
		0x1010440,0x7f030034,0x7f030035,0x7f030054,
		0x7f030055,0x7f030056,0x7f030098,0x7f0300fd,
		0x7f030101,0x7f030102,0x7f03015f,0x7f03016f,
		0x7f0301bc,0x7f0301bd,0x7f0301be,0x7f0301bf,
		0x7f0301c0,0x7f0301c1,0x7f0301c2,0x7f0301c3,
		0x7f0301c4,0x7f0301c5,0x7f0301c6,0x7f0301c7,
		0x7f0301c8,0x7f0301ca,0x7f0301cb,0x7f0301cc,
		0x7f0301cd,0x7f0301ce,0x7f0301e0,0x7f03023d,
		0x7f03023e,0x7f03023f,0x7f030240,0x7f030241,
		0x7f030242,0x7f030243,0x7f030244,0x7f030245,
		0x7f030246,0x7f030247,0x7f030248,0x7f030249,
		0x7f03024a,0x7f03024b,0x7f03024c,0x7f03024d,
		0x7f03024e,0x7f030250,0x7f030251,0x7f030252,
		0x7f030253,0x7f030254,0x7f030255,0x7f030256,
		0x7f030257,0x7f030258,0x7f030259,0x7f03025a,
		0x7f03025b,0x7f03025c,0x7f03025d,0x7f03025e,
		0x7f03025f,0x7f030260,0x7f030261,0x7f030262,
		0x7f030263,0x7f030264,0x7f030265,0x7f030267,
		0x7f030268,0x7f030269,0x7f03026a,0x7f03026c,
		0x7f03026d,0x7f030271,0x7f030272,0x7f030273,
		0x7f030274,0x7f030275,0x7f030276,0x7f030277,
		0x7f03027a,0x7f030284,0x7f030300,0x7f030301,
		0x7f03032a,0x7f030331,0x7f030337,0x7f030352,
		0x7f030461,0x7f030463
	};
	public static final int STYLEABLE_39[]={
		0x7f03022d,0x7f0303ce
	};
	public static final int STYLEABLE_40[]={
		0x10100b3,0x7f030238,0x7f030239,0x7f03023a,
		0x7f03026b,0x7f030278,0x7f030279
	};
	public static final int STYLEABLE_41[]={
		0x7f03003c,0x7f03014c,0x7f03014d,0x7f03014e,
		0x7f03014f,0x7f030150,0x7f030151,0x7f030153,
		0x7f030154,0x7f030155,0x7f0302e9
	};
	public static final int STYLEABLE_42[]={
		0x7f03003a,0x7f03003b,0x7f030053,0x7f0300d7,
		0x7f030178,0x7f0301dd,0x7f0303b3,0x7f03042e
	};
	public static final int STYLEABLE_43[]={
		0x7f0300d3,0x7f03018a,0x7f0301a8,0x7f0301ea,
		0x7f0303a3,0x7f0303a7
	};
	/**
	 * Two consecutive ids. STYLEABLE_46 holds only the first of them, 0x7f030057, at its position
	 * 0.
	 */
	public static final int STYLEABLE_44[]={
		0x7f030057,0x7f030058
	};
	public static final int STYLEABLE_45[]={
		0x101000e,0x7f03004e,0x7f03004f,0x7f030065,
		0x7f03018a,0x7f030196,0x7f0301af,0x7f0301b0,
		0x7f0301ea,0x7f0301f4,0x7f0302cf,0x7f030340,
		0x7f03036c,0x7f030381,0x7f030384,0x7f0303a3,
		0x7f03046a
	};
	public static final int STYLEABLE_46[]={
		0x7f030057
	};
	public static final int STYLEABLE_47[]={
		0x7f030223,0x7f030289
	};
	/**
	 * Seven consecutive ids: position k holds 0x7f0301d1 plus k, so position 4 yields 0x7f0301d5
	 * and position 6, the last, yields 0x7f0301d7.
	 */
	public static final int STYLEABLE_48[]={
		0x7f0301d1,0x7f0301d2,0x7f0301d3,0x7f0301d4,
		0x7f0301d5,0x7f0301d6,0x7f0301d7
	};
	public static final int STYLEABLE_49[]={
		0x1010532,0x1010533,0x101053f,0x101056f,
		0x1010570,0x7f0301cf,0x7f0301d8,0x7f0301d9,
		0x7f0301da,0x7f030468
	};
	public static final int STYLEABLE_50[]={
		0x1010109,0x1010200,0x7f0301db
	};
	public static final int STYLEABLE_51[]={
		0x101019d,0x101019e,0x10101a1,0x10101a2,
		0x10101a3,0x10101a4,0x1010201,0x101020b,
		0x1010510,0x1010511,0x1010512,0x1010513
	};
	public static final int STYLEABLE_52[]={
		0x10101a5,0x1010514
	};
	public static final int STYLEABLE_53[]={
		0x7f030032,0x7f030062,0x7f030076,0x7f030114,
		0x7f030149,0x7f030203,0x7f030204,0x7f030205,
		0x7f030206,0x7f03031a,0x7f03036e,0x7f03036f,
		0x7f030370,0x7f030475
	};
	/**
	 * Equal to the tail of STYLEABLE_21; see there for how the positions differ.
	 */
	public static final int STYLEABLE_54[]={
		0x7f03031c,0x7f03031e,0x7f03031f
	};
	public static final int STYLEABLE_55[]={
		0x101031f,0x1010320,0x1010321,0x1010322,
		0x1010323,0x1010324,0x1010325,0x1010326,
		0x1010327,0x1010328,0x10103fa,0x1010440,
		0x7f03014b,0x7f0301dc,0x7f030300,0x7f030302,
		0x7f03045f,0x7f030461,0x7f030463
	};
	/**
	 * 21 entries. The first 16 match STYLEABLE_58 position for position, but the tails are offset
	 * by one: 0x7f030477 is at position 16 here and 17 there, and this array ends with 0x7f03047b
	 * where the other begins its tail with 0x7f030476.
	 */
	public static final int STYLEABLE_56[]={
		0x101031f,0x1010322,0x1010323,0x1010324,
		0x1010325,0x1010326,0x1010327,0x1010328,
		0x10103fa,0x1010440,0x7f03014b,0x7f0301dc,
		0x7f030300,0x7f030302,0x7f030461,0x7f030463,
		0x7f030477,0x7f030478,0x7f030479,0x7f03047a,
		0x7f03047b
	};
	public static final int STYLEABLE_57[]={
		0x7f03014b,0x7f03016f,0x7f0301dc,0x7f03022b,
		0x7f030302,0x7f03032a,0x7f03032c,0x7f03032d,
		0x7f03032e,0x7f03032f,0x7f0303ad,0x7f030461
	};
	public static final int STYLEABLE_58[]={
		0x101031f,0x1010322,0x1010323,0x1010324,
		0x1010325,0x1010326,0x1010327,0x1010328,
		0x10103fa,0x1010440,0x7f03014b,0x7f0301dc,
		0x7f030300,0x7f030302,0x7f030461,0x7f030463,
		0x7f030476,0x7f030477,0x7f030478,0x7f030479,
		0x7f03047a
	};
	public static final int STYLEABLE_59[]={
		0x7f0301dc,0x7f030302,0x7f030303,0x7f030304,
		0x7f030312,0x7f030314,0x7f030315,0x7f030465,
		0x7f030466,0x7f030467,0x7f030470,0x7f030471,
		0x7f030472
	};
	public static final int STYLEABLE_60[]={
		0x10100c4,0x10100f4,0x10100f5,0x10100f7,
		0x10100f8,0x10100f9,0x10100fa,0x10103b5,
		0x10103b6,0x7f030054,0x7f030055,0x7f030056,
		0x7f030098,0x7f030101,0x7f030102,0x7f0301e0,
		0x7f03023d,0x7f03023e,0x7f03023f,0x7f030240,
		0x7f030241,0x7f030242,0x7f030243,0x7f030244,
		0x7f030245,0x7f030246,0x7f030247,0x7f030248,
		0x7f030249,0x7f03024a,0x7f03024b,0x7f03024c,
		0x7f03024d,0x7f03024e,0x7f03024f,0x7f030250,
		0x7f030251,0x7f030252,0x7f030253,0x7f030254,
		0x7f030255,0x7f030256,0x7f030257,0x7f030258,
		0x7f030259,0x7f03025a,0x7f03025b,0x7f03025c,
		0x7f03025d,0x7f03025e,0x7f030260,0x7f030261,
		0x7f030262,0x7f030263,0x7f030264,0x7f030265,
		0x7f030266,0x7f030267,0x7f030268,0x7f030269,
		0x7f03026a,0x7f03026c,0x7f03026d,0x7f030271,
		0x7f030272,0x7f030273,0x7f030274,0x7f030275,
		0x7f030276,0x7f030277,0x7f03027a,0x7f030284,
		0x7f0302ce,0x7f0302d3,0x7f0302ea,0x7f0302ee
	};
	public static final int STYLEABLE_61[]={
		0x10100af,0x10100c4,0x1010126,0x1010127,
		0x1010128,0x7f030164,0x7f030169,0x7f0302e7,
		0x7f0303a2
	};
	public static final int STYLEABLE_62[]={
		0x10100b3,0x10100f4,0x10100f5,0x1010181
	};
	public static final int STYLEABLE_63[]={
		0x7f030207,0x7f03020b
	};
	public static final int STYLEABLE_64[]={
		0x10102ac,0x10102ad
	};
	/**
	 * Four consecutive ids; position k holds 0x7f030047 plus k, so position 3 holds 0x7f03004a.
	 */
	public static final int STYLEABLE_65[]={
		0x7f030047,0x7f030048,0x7f030049,0x7f03004a
	};
	public static final int STYLEABLE_66[]={
		0x7f0302ae,0x7f0302af,0x7f0302b0,0x7f0302b1,
		0x7f0302b2
	};
	public static final int STYLEABLE_67[]={
		0x1010220
	};
	public static final int STYLEABLE_68[]={
		0x10100d4,0x10101b7,0x10101b8,0x10101b9,
		0x10101ba,0x10101e5,0x7f03004e,0x7f03004f,
		0x7f03011c,0x7f03018a,0x7f0301f5,0x7f0301f7,
		0x7f0301f8,0x7f0301f9,0x7f0301fb,0x7f0301fc,
		0x7f03036c,0x7f030381,0x7f030384,0x7f0303d1,
		0x7f0303d2
	};
	public static final int STYLEABLE_69[]={
		0x7f03009d,0x7f03037e,0x7f0303ac
	};
	public static final int STYLEABLE_70[]={
		0x101020d,0x7f030156,0x7f030157,0x7f030158,
		0x7f030159,0x7f03030f,0x7f030357,0x7f030486,
		0x7f030487,0x7f030488
	};
	public static final int STYLEABLE_71[]={
		0x10101b7,0x10101b8,0x10101b9,0x10101ba,
		0x7f030213,0x7f03021c,0x7f03021d,0x7f030224,
		0x7f030225,0x7f030229
	};
	public static final int STYLEABLE_72[]={
		0x10101e5,0x7f030089,0x7f03009f,0x7f0300a1,
		0x7f0300a2,0x7f0300a3,0x7f03036c,0x7f030381,
		0x7f030384,0x7f0303cb,0x7f0303d1,0x7f0303d2
	};
	/**
	 * Identical in content to STYLEABLE_74 but a distinct object. Its id at position 1,
	 * 0x7f03046b, is also the only entry of STYLEABLE_113.
	 */
	public static final int STYLEABLE_73[]={
		0x7f030084,0x7f03046b
	};
	public static final int STYLEABLE_74[]={
		0x7f030084,0x7f03046b
	};
	public static final int STYLEABLE_75[]={
		0x7f030381,0x7f030384
	};
	/**
	 * Differs from STYLEABLE_77 only at position 0, 0x10104b6 against 0x1010034. Positions 1 and 2
	 * hold the same two ids in both arrays.
	 */
	public static final int STYLEABLE_76[]={
		0x10104b6,0x101057f,0x7f030288
	};
	public static final int STYLEABLE_77[]={
		0x1010034,0x101057f,0x7f030288
	};
	public static final int STYLEABLE_78[]={
		0x7f0300c7,0x7f03022c
	};
	public static final int STYLEABLE_79[]={
		0x7f030309
	};
	public static final int STYLEABLE_80[]={
		0x101000e,0x10100d0,0x1010194,0x10101de,
		0x10101df,0x10101e0
	};
	public static final int STYLEABLE_81[]={
		0x1010002,0x101000e,0x10100d0,0x1010106,
		0x1010194,0x10101de,0x10101df,0x10101e1,
		0x10101e2,0x10101e3,0x10101e4,0x10101e5,
		0x101026f,0x7f03000f,0x7f030023,0x7f030025,
		0x7f030031,0x7f030105,0x7f0301fb,0x7f0301fc,
		0x7f030311,0x7f03039d,0x7f030452
	};
	public static final int STYLEABLE_82[]={
		0x10100ae,0x101012c,0x101012d,0x101012e,
		0x101012f,0x1010130,0x1010131,0x7f03033f,
		0x7f0303d3
	};
	public static final int STYLEABLE_83[]={
		0x7f0302ef,0x7f0302f0,0x7f0302f1,0x7f0302f2,
		0x7f0302f3,0x7f0302f4
	};
	public static final int STYLEABLE_84[]={
		0x7f030034,0x7f030035,0x7f03016f,0x7f0302ff,
		0x7f030301,0x7f03032a,0x7f030350,0x7f030351,
		0x7f030352,0x7f030461
	};
	public static final int STYLEABLE_85[]={
		0x7f030313,0x7f030316
	};
	public static final int STYLEABLE_86[]={
		0x7f030038,0x7f03014a,0x7f030234,0x7f0302f5,
		0x7f030300,0x7f0303a4
	};
	public static final int STYLEABLE_87[]={
		0x7f03015a,0x7f030235
	};
	public static final int STYLEABLE_88[]={
		0x7f0303fd,0x7f0303fe,0x7f0303ff
	};
	public static final int STYLEABLE_89[]={
		0x10100d4,0x10100dd,0x101011f,0x7f03018a,
		0x7f0301e3,0x7f030212,0x7f030214,0x7f030216,
		0x7f030217,0x7f030218,0x7f030219,0x7f03021c,
		0x7f03021d,0x7f03021e,0x7f03021f,0x7f030220,
		0x7f030221,0x7f030222,0x7f030226,0x7f030229,
		0x7f0302e8,0x7f030381,0x7f030384
	};
	public static final int STYLEABLE_90[]={
		0x7f0300c4,0x7f0303fc
	};
	public static final int STYLEABLE_91[]={
		0x7f03003d,0x7f03016b,0x7f03016c,0x7f03016d,
		0x7f030287,0x7f0302ca,0x7f0302d2,0x7f030305,
		0x7f03030d,0x7f030318,0x7f03036d,0x7f0303bb,
		0x7f0303bc,0x7f0303bd,0x7f0303be,0x7f0303bf,
		0x7f030453,0x7f030454,0x7f030455
	};
	public static final int STYLEABLE_92[]={
		0x1010176,0x10102c9,0x7f030319
	};
	public static final int STYLEABLE_93[]={
		0x7f0303c8
	};
	public static final int STYLEABLE_94[]={
		0x10100dc,0x101031f,0x7f03025f,0x7f030300,
		0x7f030473
	};
	/**
	 * The single entry 0x7f0302c5 is also at position 1 of STYLEABLE_30.
	 */
	public static final int STYLEABLE_95[]={
		0x7f0302c5
	};
	public static final int STYLEABLE_96[]={
		0x7f0302ec,0x7f03046c
	};
	public static final int STYLEABLE_97[]={
		0x7f03031b,0x7f030321
	};
	public static final int STYLEABLE_98[]={
		0x10100c4,0x10100eb,0x10100f1,0x7f0301b1,
		0x7f0301b2,0x7f0301b3,0x7f0301b4,0x7f0301b5,
		0x7f030236,0x7f03036b,0x7f0303b2,0x7f0303c1
	};
	public static final int STYLEABLE_99[]={
		0x7f03020f
	};
	public static final int STYLEABLE_100[]={
		0x7f03005e
	};
	public static final int STYLEABLE_101[]={
		0x10100da,0x101011f,0x1010220,0x1010264,
		0x7f0300c9,0x7f0300fc,0x7f03015b,0x7f0301df,
		0x7f0301fd,0x7f030233,0x7f030353,0x7f030354,
		0x7f030376,0x7f030377,0x7f0303d4,0x7f0303dc,
		0x7f030474
	};
	/**
	 * 10 entries. Positions 0 to 4 run from 0x7f030117 to 0x7f03011b, and position 5 continues at
	 * 0x7f03011d, so a position cannot be computed by adding to the first id past position 4.
	 */
	public static final int STYLEABLE_102[]={
		0x7f030117,0x7f030118,0x7f030119,0x7f03011a,
		0x7f03011b,0x7f03011d,0x7f03011e,0x7f03011f,
		0x7f030120,0x7f030121
	};
	public static final int STYLEABLE_103[]={
		0x7f03010c,0x7f03010d,0x7f03010e,0x7f03010f,
		0x7f030110,0x7f030111,0x7f030112,0x7f030381,
		0x7f030384,0x7f0303d1,0x7f0303d2
	};
	public static final int STYLEABLE_104[]={
		0x101000e,0x1010024,0x1010146,0x10102de,
		0x10102df,0x7f0301e1,0x7f0301e2,0x7f03022f,
		0x7f030230,0x7f03042f,0x7f030430,0x7f030431,
		0x7f030432,0x7f030433,0x7f030437,0x7f030438,
		0x7f030439,0x7f03043d,0x7f030457,0x7f030458,
		0x7f030459,0x7f03045b
	};
	public static final int STYLEABLE_105[]={
		0x7f0303af,0x7f0303b0,0x7f0303b1
	};
	public static final int STYLEABLE_106[]={
		0x101011f,0x7f030024,0x7f030036,0x7f03004b,
		0x7f03004e,0x7f03004f,0x7f03018a,0x7f0302cb
	};
	public static final int STYLEABLE_107[]={
		0x10100b2,0x1010176,0x101017b,0x1010262,
		0x7f03033a
	};
	public static final int STYLEABLE_108[]={
		0x10100d0,0x7f030103
	};
	/**
	 * Same values and order as STYLEABLE_8; the earlier note on identity versus equality applies
	 * here too.
	 */
	public static final int STYLEABLE_109[]={
		0x101011c,0x1010194,0x1010195,0x1010196,
		0x101030c,0x101030d
	};
	public static final int STYLEABLE_110[]={
		0x1010199
	};
	public static final int STYLEABLE_111[]={
		0x7f03015c
	};
	public static final int STYLEABLE_112[]={
		0x1010124,0x1010125,0x1010142,0x7f0303a5,
		0x7f0303ba,0x7f0303dd,0x7f0303de,0x7f0303e0,
		0x7f030434,0x7f030435,0x7f030436,0x7f030456,
		0x7f03045d,0x7f03045e
	};
	public static final int STYLEABLE_113[]={
		0x7f03046b
	};
	public static final int STYLEABLE_114[]={
		0x1010002,0x10100f2,0x101014f
	};
	/**
	 * 26 entries. Positions 0 to 22 hold 0x7f0303e1 through 0x7f0303f7 in steps of one, and
	 * positions 23 to 25 hold 0x7f0303f9, 0x7f0303fa and 0x7f0303fb.
	 */
	public static final int STYLEABLE_115[]={
		0x7f0303e1,0x7f0303e2,0x7f0303e3,0x7f0303e4,
		0x7f0303e5,0x7f0303e6,0x7f0303e7,0x7f0303e8,
		0x7f0303e9,0x7f0303ea,0x7f0303eb,0x7f0303ec,
		0x7f0303ed,0x7f0303ee,0x7f0303ef,0x7f0303f0,
		0x7f0303f1,0x7f0303f2,0x7f0303f3,0x7f0303f4,
		0x7f0303f5,0x7f0303f6,0x7f0303f7,0x7f0303f9,
		0x7f0303fa,0x7f0303fb
	};
	public static final int STYLEABLE_116[]={
		0x1010095,0x1010096,0x1010097,0x1010098,
		0x101009a,0x101009b,0x1010161,0x1010162,
		0x1010163,0x1010164,0x10103ac,0x1010585,
		0x7f0301d0,0x7f0301d9,0x7f030400,0x7f030422
	};
	public static final int STYLEABLE_117[]={
		0x7f030420
	};
	/**
	 * 63 entries, so its last position is 62, the largest position constant. One more position
	 * constant with a value of 63 or higher would be out of range for this array.
	 */
	public static final int STYLEABLE_118[]={
		0x101000e,0x101009a,0x1010150,0x7f03006b,
		0x7f03006c,0x7f03006d,0x7f03006e,0x7f03006f,
		0x7f030070,0x7f030071,0x7f030072,0x7f030073,
		0x7f030074,0x7f030075,0x7f030122,0x7f030123,
		0x7f030124,0x7f030125,0x7f030126,0x7f030127,
		0x7f03018e,0x7f03018f,0x7f030190,0x7f030191,
		0x7f030192,0x7f030193,0x7f030197,0x7f030198,
		0x7f030199,0x7f03019a,0x7f03019b,0x7f03019c,
		0x7f03019d,0x7f0301a0,0x7f0301e5,0x7f0301e6,
		0x7f0301e7,0x7f0301e8,0x7f0301ed,0x7f0301ee,
		0x7f0301ef,0x7f0301f0,0x7f030325,0x7f030326,
		0x7f030327,0x7f030328,0x7f030329,0x7f030333,
		0x7f030334,0x7f030335,0x7f03033c,0x7f03033d,
		0x7f03033e,0x7f030381,0x7f030384,0x7f0303c3,
		0x7f0303c4,0x7f0303c5,0x7f0303c6,0x7f0303c7,
		0x7f0303d9,0x7f0303da,0x7f0303db
	};
	public static final int STYLEABLE_119[]={
		0x1010034,0x7f030194,0x7f030195
	};
	public static final int STYLEABLE_120[]={
		0x10100af,0x1010140,0x7f03007d,0x7f0300d1,
		0x7f0300d2,0x7f030106,0x7f030107,0x7f030108,
		0x7f030109,0x7f03010a,0x7f03010b,0x7f03029c,
		0x7f03029d,0x7f0302cc,0x7f0302e8,0x7f030307,
		0x7f030308,0x7f03033a,0x7f0303d5,0x7f0303d6,
		0x7f0303d7,0x7f030440,0x7f030443,0x7f030444,
		0x7f030445,0x7f030446,0x7f030447,0x7f030448,
		0x7f030449,0x7f03044a
	};
	public static final int STYLEABLE_121[]={
		0x1010034,0x10100d5,0x10100f6,0x101013f,
		0x1010140,0x101014f,0x7f03004e
	};
	/**
	 * 12 entries, positions 0 to 11. Its last id, 0x7f03045f, also appears in several longer
	 * arrays, such as STYLEABLE_35 and STYLEABLE_55.
	 */
	public static final int STYLEABLE_122[]={
		0x1010320,0x1010321,0x1010322,0x1010323,
		0x1010324,0x1010325,0x1010326,0x1010327,
		0x1010328,0x10103fa,0x1010440,0x7f03045f
	};
	public static final int STYLEABLE_123[]={
		0x10100d0,0x7f030044,0x7f0300ff,0x7f030100,
		0x7f030185,0x7f030235,0x7f0302fe,0x7f03032a,
		0x7f0303c2,0x7f030460,0x7f030462
	};
	public static final int STYLEABLE_124[]={
		0x7f030103,0x7f030367,0x7f030368,0x7f030369,
		0x7f03036a
	};
	public static final int STYLEABLE_125[]={
		0x1010000,0x10100da,0x7f03031d,0x7f030320,
		0x7f03042c
	};
	public static final int STYLEABLE_126[]={
		0x10100d4,0x7f03004e,0x7f03004f
	};
	/**
	 * The single entry 0x10100c4 also opens STYLEABLE_35, 36, 38, 60 and 98, and sits at position
	 * 1 of STYLEABLE_61.
	 */
	public static final int STYLEABLE_127[]={
		0x10100c4
	};
	/**
	 * The last array, with three entries. 0x10100f2 at position 1 also opens STYLEABLE_7 and is at
	 * position 1 of STYLEABLE_114.
	 */
	public static final int STYLEABLE_128[]={
		0x10100d0,0x10100f2,0x10100f3
	};
}
