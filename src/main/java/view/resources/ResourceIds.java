/*
 * Keeps two families of fixed numbers for the view.resources package: ATTR_n int constants and
 * STYLEABLE_n int arrays, with no methods and nothing in the class that reads, links or changes
 * them. The ATTR values are small, between 0 and 66, and many names share a value. The STYLEABLE
 * arrays hold ordered lists of large ints in two bands, one near sixteen million and one just over
 * two billion. Members are declared in the text order of their names, not numeric order, so
 * ATTR_10 comes before ATTR_2 and STYLEABLE_100 before STYLEABLE_2; keep that in mind when
 * searching for a name or placing a new one.
 */
package view.resources;

/**
 * Declared final so it cannot be subclassed, and every member is static, so callers reach the
 * fields through the class name and never need an instance. The two families behave differently at
 * run time. Each ATTR field is a constant variable whose value callers copy in at compile time,
 * while each STYLEABLE field is filled in by the class initializer. Reading a STYLEABLE field
 * therefore initializes this class, and reading an ATTR field does not.
 */
public final class ResourceIds {
    /**
     * Because this is a static final int set from a literal, the compiler writes 20 straight into
     * every class that reads ATTR_1. If it is changed to 21 here, another class sees 21 only after
     * that class is compiled again; a stale build keeps using 20.
     */
    public static final int ATTR_1 = 20;
    public static final int ATTR_10 = 4;
    /**
     * Value 1 is shared with ATTR_8, ATTR_19, ATTR_117 and others, so an ATTR value does not
     * identify its name. A switch with both ATTR_100 and ATTR_8 as case labels fails to compile as
     * a duplicate case label, and looking up a name from the value 1 has many answers.
     */
    public static final int ATTR_100 = 1;
    public static final int ATTR_101 = 5;
    /**
     * ATTR_102, ATTR_108, ATTR_115, ATTR_120, ATTR_127, ATTR_134, ATTR_141 and ATTR_148 hold 59
     * through 66, rising by one at each step. They form the top of the range used by the ATTR
     * family.
     */
    public static final int ATTR_102 = 59;
    public static final int ATTR_103 = 11;
    public static final int ATTR_104 = 40;
    public static final int ATTR_105 = 8;
    public static final int ATTR_106 = 2;
    public static final int ATTR_107 = 6;
    public static final int ATTR_108 = 60;
    public static final int ATTR_109 = 12;
    /**
     * ATTR_11 and ATTR_104 both hold 40, and ATTR_16 and ATTR_110 both hold 41. A Map<Integer,
     * ...> filled from these names therefore keeps only the last put for each shared value, and a
     * set of the values is smaller than the set of names.
     */
    public static final int ATTR_11 = 40;
    public static final int ATTR_110 = 41;
    public static final int ATTR_111 = 9;
    /**
     * Zero is held by ATTR_112, ATTR_122, ATTR_123, ATTR_14, ATTR_2 and more. It is also the
     * default of any int field or array slot that was never set, so a variable holding 0 cannot
     * show whether it was assigned one of these constants or simply left untouched.
     */
    public static final int ATTR_112 = 0;
    public static final int ATTR_113 = 3;
    public static final int ATTR_114 = 7;
    public static final int ATTR_115 = 61;
    public static final int ATTR_116 = 13;
    public static final int ATTR_117 = 1;
    public static final int ATTR_118 = 4;
    public static final int ATTR_119 = 8;
    public static final int ATTR_12 = 22;
    public static final int ATTR_120 = 62;
    public static final int ATTR_121 = 14;
    /**
     * ATTR_122 and ATTR_123 sit next to each other and both hold 0. Neighbouring names carry no
     * promise of neighbouring or distinct values, so read each value rather than inferring it from
     * the line above.
     */
    public static final int ATTR_122 = 0;
    public static final int ATTR_123 = 0;
    public static final int ATTR_124 = 2;
    public static final int ATTR_125 = 5;
    public static final int ATTR_126 = 9;
    public static final int ATTR_127 = 63;
    public static final int ATTR_128 = 15;
    public static final int ATTR_129 = 1;
    public static final int ATTR_13 = 13;
    public static final int ATTR_130 = 1;
    public static final int ATTR_131 = 3;
    public static final int ATTR_132 = 6;
    public static final int ATTR_133 = 10;
    public static final int ATTR_134 = 64;
    public static final int ATTR_135 = 16;
    public static final int ATTR_136 = 2;
    public static final int ATTR_137 = 2;
    public static final int ATTR_138 = 4;
    public static final int ATTR_139 = 7;
    public static final int ATTR_14 = 0;
    public static final int ATTR_140 = 11;
    public static final int ATTR_141 = 65;
    public static final int ATTR_142 = 17;
    public static final int ATTR_143 = 3;
    public static final int ATTR_144 = 3;
    public static final int ATTR_145 = 5;
    public static final int ATTR_146 = 8;
    public static final int ATTR_147 = 12;
    /**
     * 66 is the largest ATTR value. Used as a zero-based position, it needs an array of at least
     * 67 entries: STYLEABLE_125 has exactly 67, while indexing the 29-entry STYLEABLE_1 with 66
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_148 = 66;
    public static final int ATTR_149 = 18;
    public static final int ATTR_15 = 5;
    public static final int ATTR_150 = 4;
    public static final int ATTR_151 = 4;
    public static final int ATTR_152 = 6;
    public static final int ATTR_153 = 9;
    public static final int ATTR_154 = 13;
    public static final int ATTR_155 = 19;
    public static final int ATTR_156 = 5;
    public static final int ATTR_157 = 5;
    public static final int ATTR_158 = 7;
    public static final int ATTR_159 = 14;
    public static final int ATTR_16 = 41;
    public static final int ATTR_160 = 0;
    public static final int ATTR_161 = 20;
    public static final int ATTR_162 = 6;
    public static final int ATTR_163 = 6;
    public static final int ATTR_164 = 8;
    public static final int ATTR_165 = 15;
    public static final int ATTR_166 = 1;
    public static final int ATTR_167 = 7;
    public static final int ATTR_168 = 9;
    public static final int ATTR_169 = 16;
    public static final int ATTR_17 = 23;
    public static final int ATTR_170 = 2;
    public static final int ATTR_171 = 8;
    public static final int ATTR_172 = 10;
    public static final int ATTR_173 = 17;
    public static final int ATTR_174 = 0;
    public static final int ATTR_175 = 0;
    public static final int ATTR_176 = 9;
    public static final int ATTR_177 = 11;
    public static final int ATTR_178 = 0;
    public static final int ATTR_179 = 18;
    public static final int ATTR_18 = 14;
    public static final int ATTR_180 = 0;
    public static final int ATTR_181 = 1;
    public static final int ATTR_182 = 1;
    public static final int ATTR_183 = 12;
    public static final int ATTR_184 = 1;
    public static final int ATTR_185 = 19;
    public static final int ATTR_186 = 1;
    public static final int ATTR_187 = 2;
    public static final int ATTR_188 = 13;
    public static final int ATTR_189 = 2;
    public static final int ATTR_19 = 1;
    public static final int ATTR_190 = 20;
    public static final int ATTR_191 = 2;
    public static final int ATTR_192 = 0;
    public static final int ATTR_193 = 3;
    public static final int ATTR_194 = 0;
    public static final int ATTR_195 = 14;
    public static final int ATTR_196 = 3;
    public static final int ATTR_197 = 21;
    public static final int ATTR_198 = 3;
    public static final int ATTR_199 = 1;
    /**
     * ATTR_2 follows ATTR_199 because the names are ordered as text. Under that same order, a name
     * such as ATTR_300 would fall between ATTR_30 and ATTR_31.
     */
    public static final int ATTR_2 = 0;
    public static final int ATTR_20 = 6;
    public static final int ATTR_200 = 1;
    public static final int ATTR_201 = 15;
    public static final int ATTR_202 = 4;
    public static final int ATTR_203 = 22;
    public static final int ATTR_204 = 4;
    public static final int ATTR_205 = 2;
    public static final int ATTR_206 = 2;
    public static final int ATTR_207 = 16;
    public static final int ATTR_208 = 5;
    public static final int ATTR_209 = 23;
    public static final int ATTR_21 = 42;
    public static final int ATTR_210 = 0;
    public static final int ATTR_211 = 5;
    public static final int ATTR_212 = 0;
    public static final int ATTR_213 = 17;
    public static final int ATTR_214 = 6;
    public static final int ATTR_215 = 24;
    public static final int ATTR_216 = 1;
    public static final int ATTR_217 = 6;
    public static final int ATTR_218 = 1;
    public static final int ATTR_219 = 18;
    public static final int ATTR_22 = 24;
    public static final int ATTR_220 = 7;
    public static final int ATTR_221 = 25;
    public static final int ATTR_222 = 2;
    public static final int ATTR_223 = 7;
    public static final int ATTR_224 = 2;
    public static final int ATTR_225 = 0;
    public static final int ATTR_226 = 19;
    public static final int ATTR_227 = 26;
    public static final int ATTR_228 = 3;
    public static final int ATTR_229 = 8;
    public static final int ATTR_23 = 0;
    public static final int ATTR_230 = 1;
    public static final int ATTR_231 = 20;
    public static final int ATTR_232 = 27;
    public static final int ATTR_233 = 4;
    public static final int ATTR_234 = 9;
    public static final int ATTR_235 = 0;
    public static final int ATTR_236 = 21;
    public static final int ATTR_237 = 28;
    public static final int ATTR_238 = 5;
    public static final int ATTR_239 = 10;
    public static final int ATTR_24 = 15;
    public static final int ATTR_240 = 1;
    public static final int ATTR_241 = 0;
    public static final int ATTR_242 = 22;
    public static final int ATTR_243 = 29;
    public static final int ATTR_244 = 6;
    public static final int ATTR_245 = 11;
    public static final int ATTR_246 = 2;
    public static final int ATTR_247 = 1;
    public static final int ATTR_248 = 23;
    public static final int ATTR_249 = 30;
    public static final int ATTR_25 = 2;
    public static final int ATTR_250 = 7;
    public static final int ATTR_251 = 12;
    public static final int ATTR_252 = 3;
    public static final int ATTR_253 = 24;
    public static final int ATTR_254 = 31;
    public static final int ATTR_255 = 13;
    public static final int ATTR_256 = 4;
    public static final int ATTR_257 = 0;
    public static final int ATTR_258 = 25;
    public static final int ATTR_259 = 32;
    public static final int ATTR_26 = 7;
    public static final int ATTR_260 = 14;
    public static final int ATTR_261 = 5;
    public static final int ATTR_262 = 1;
    public static final int ATTR_263 = 26;
    public static final int ATTR_264 = 33;
    public static final int ATTR_265 = 0;
    public static final int ATTR_266 = 15;
    public static final int ATTR_267 = 6;
    public static final int ATTR_268 = 2;
    public static final int ATTR_269 = 27;
    public static final int ATTR_27 = 43;
    public static final int ATTR_270 = 34;
    public static final int ATTR_271 = 1;
    public static final int ATTR_272 = 16;
    public static final int ATTR_273 = 7;
    public static final int ATTR_274 = 30;
    public static final int ATTR_275 = 35;
    public static final int ATTR_276 = 2;
    public static final int ATTR_277 = 17;
    public static final int ATTR_278 = 8;
    public static final int ATTR_279 = 0;
    public static final int ATTR_28 = 25;
    public static final int ATTR_280 = 31;
    public static final int ATTR_281 = 0;
    public static final int ATTR_282 = 36;
    public static final int ATTR_283 = 18;
    public static final int ATTR_284 = 9;
    public static final int ATTR_285 = 1;
    public static final int ATTR_286 = 32;
    public static final int ATTR_287 = 1;
    public static final int ATTR_288 = 37;
    public static final int ATTR_289 = 19;
    public static final int ATTR_29 = 16;
    public static final int ATTR_290 = 10;
    public static final int ATTR_291 = 2;
    public static final int ATTR_292 = 33;
    public static final int ATTR_293 = 2;
    public static final int ATTR_294 = 38;
    public static final int ATTR_3 = 11;
    public static final int ATTR_30 = 3;
    public static final int ATTR_31 = 8;
    public static final int ATTR_32 = 44;
    public static final int ATTR_33 = 26;
    public static final int ATTR_34 = 0;
    public static final int ATTR_35 = 19;
    public static final int ATTR_36 = 4;
    public static final int ATTR_37 = 9;
    public static final int ATTR_38 = 45;
    public static final int ATTR_39 = 27;
    public static final int ATTR_4 = 34;
    public static final int ATTR_40 = 1;
    public static final int ATTR_41 = 20;
    public static final int ATTR_42 = 0;
    public static final int ATTR_43 = 10;
    public static final int ATTR_44 = 46;
    public static final int ATTR_45 = 0;
    public static final int ATTR_46 = 28;
    public static final int ATTR_47 = 12;
    public static final int ATTR_48 = 47;
    public static final int ATTR_49 = 1;
    public static final int ATTR_5 = 3;
    public static final int ATTR_50 = 29;
    public static final int ATTR_51 = 0;
    public static final int ATTR_52 = 14;
    public static final int ATTR_53 = 48;
    public static final int ATTR_54 = 2;
    public static final int ATTR_55 = 30;
    public static final int ATTR_56 = 1;
    public static final int ATTR_57 = 49;
    public static final int ATTR_58 = 3;
    public static final int ATTR_59 = 31;
    public static final int ATTR_6 = 39;
    public static final int ATTR_60 = 0;
    public static final int ATTR_61 = 2;
    public static final int ATTR_62 = 0;
    public static final int ATTR_63 = 50;
    public static final int ATTR_64 = 4;
    public static final int ATTR_65 = 32;
    public static final int ATTR_66 = 1;
    public static final int ATTR_67 = 0;
    public static final int ATTR_68 = 51;
    public static final int ATTR_69 = 5;
    public static final int ATTR_7 = 21;
    public static final int ATTR_70 = 33;
    public static final int ATTR_71 = 2;
    public static final int ATTR_72 = 1;
    public static final int ATTR_73 = 0;
    public static final int ATTR_74 = 52;
    public static final int ATTR_75 = 6;
    public static final int ATTR_76 = 34;
    public static final int ATTR_77 = 2;
    public static final int ATTR_78 = 0;
    public static final int ATTR_79 = 1;
    public static final int ATTR_8 = 1;
    public static final int ATTR_80 = 53;
    public static final int ATTR_81 = 7;
    public static final int ATTR_82 = 35;
    public static final int ATTR_83 = 3;
    public static final int ATTR_84 = 2;
    public static final int ATTR_85 = 54;
    public static final int ATTR_86 = 8;
    public static final int ATTR_87 = 36;
    public static final int ATTR_88 = 4;
    public static final int ATTR_89 = 3;
    public static final int ATTR_9 = 12;
    public static final int ATTR_90 = 55;
    public static final int ATTR_91 = 9;
    public static final int ATTR_92 = 37;
    public static final int ATTR_93 = 6;
    public static final int ATTR_94 = 0;
    public static final int ATTR_95 = 4;
    public static final int ATTR_96 = 56;
    public static final int ATTR_97 = 10;
    public static final int ATTR_98 = 39;
    /**
     * ATTR_99 closes the ATTR family. Across its 294 names the values span only 0 to 66, so any
     * structure keyed by these values merges the names that share one.
     */
    public static final int ATTR_99 = 7;

    /**
     * Unlike the ATTR fields, final here fixes only which array the field refers to. Its 29
     * entries, at indices 0 to 28, are stored when the class initializer runs, and their written
     * order decides what each index returns. Index 0 yields 2130968646 and index 28 yields
     * 2130969665.
     */
    public static final int[] STYLEABLE_1 = new int[]{2130968646, 2130968653, 2130968654, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968883, 2130968907, 2130968908, 2130968941, 2130969068, 2130969075, 2130969081, 2130969082, 2130969086, 2130969100, 2130969123, 2130969239, 2130969338, 2130969405, 2130969426, 2130969427, 2130969527, 2130969531, 2130969652, 2130969665};
    /**
     * 16843161 is also the only entry of STYLEABLE_117 and the second entry of STYLEABLE_9. The
     * same number therefore sits at index 0 in two arrays and at index 1 in a third, so a position
     * means something only together with the array it belongs to.
     */
    public static final int[] STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * Single-entry arrays like this one accept only index 0. The length is 1, so index 1 already
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_100 = new int[]{2130969510};
    public static final int[] STYLEABLE_101 = new int[]{16842972, 16843551, 2130969192, 2130969323, 2130969704};
    public static final int[] STYLEABLE_102 = new int[]{2130969275};
    public static final int[] STYLEABLE_103 = new int[]{2130969299, 2130969700};
    public static final int[] STYLEABLE_104 = new int[]{2130969357, 2130969363};
    public static final int[] STYLEABLE_105 = new int[]{16842948, 16842987, 16842993, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969155, 2130969441, 2130969493, 2130969503};
    public static final int[] STYLEABLE_106 = new int[]{2130969108};
    public static final int[] STYLEABLE_107 = new int[]{2130968674};
    public static final int[] STYLEABLE_108 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968771, 2130968831, 2130968891, 2130969064, 2130969095, 2130969152, 2130969428, 2130969429, 2130969450, 2130969451, 2130969526, 2130969535, 2130969705};
    /**
     * The ten entries climb by one from 2130968856 to 2130968866, but 2130968861 is not among
     * them. So index 4 holds 2130968860 and index 5 holds 2130968862, and indices above 4 are one
     * step behind a plain count from the first entry.
     */
    public static final int[] STYLEABLE_109 = new int[]{2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866};
    public static final int[] STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130968941, 2130968968, 2130969218, 2130969219, 2130969517};
    public static final int[] STYLEABLE_110 = new int[]{2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130969465, 2130969468, 2130969519, 2130969520};
    public static final int[] STYLEABLE_111 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969065, 2130969066, 2130969147, 2130969148, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969643, 2130969644, 2130969645, 2130969649, 2130969679, 2130969680, 2130969681, 2130969683};
    public static final int[] STYLEABLE_112 = new int[]{2130969490, 2130969491, 2130969492};
    public static final int[] STYLEABLE_113 = new int[]{16843039, 2130968610, 2130968632, 2130968652, 2130968655, 2130968656, 2130968941, 2130969285};
    public static final int[] STYLEABLE_114 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969405};
    public static final int[] STYLEABLE_115 = new int[]{16842960, 2130968836};
    /**
     * Holds the same six numbers in the same order as STYLEABLE_8, but each field gets its own
     * array object. Comparing them with == gives false while Arrays.equals gives true, and a write
     * through one field leaves the other unchanged.
     */
    public static final int[] STYLEABLE_116 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_117 = new int[]{16843161};
    public static final int[] STYLEABLE_118 = new int[]{2130968892};
    public static final int[] STYLEABLE_119 = new int[]{16843044, 16843045, 16843074, 2130969479, 2130969501, 2130969539, 2130969540, 2130969544, 2130969640, 2130969641, 2130969642, 2130969678, 2130969685, 2130969686};
    public static final int[] STYLEABLE_12 = new int[]{2130969511, 2130969512, 2130969514, 2130969515};
    public static final int[] STYLEABLE_120 = new int[]{2130969698};
    public static final int[] STYLEABLE_121 = new int[]{16842754, 16842994, 16843087};
    /**
     * The first 22 entries run from 2130969547 to 2130969568 in steps of one. The list then
     * continues with 2130969570, 2130969572, 2130969573 and 2130969574, giving a length of 26 and
     * valid indices 0 to 25.
     */
    public static final int[] STYLEABLE_122 = new int[]{2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969570, 2130969572, 2130969573, 2130969574};
    public static final int[] STYLEABLE_123 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969046, 2130969055, 2130969581, 2130969630};
    public static final int[] STYLEABLE_124 = new int[]{2130969625};
    /**
     * With 67 entries, this array covers indices 0 to 66, the full range of the ATTR values. Its
     * first seven entries come from the smaller band and the other sixty from the larger band, and
     * the whole list ascends.
     */
    public static final int[] STYLEABLE_125 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968969, 2130969069, 2130969070, 2130969071, 2130969072, 2130969077, 2130969078, 2130969079, 2130969080, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969399, 2130969400, 2130969401, 2130969418, 2130969419, 2130969420, 2130969465, 2130969468, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969532, 2130969533, 2130969534};
    public static final int[] STYLEABLE_126 = new int[]{16842804, 2130968955, 2130968956};
    public static final int[] STYLEABLE_127 = new int[]{16842927, 16843072, 2130968704, 2130968779, 2130968780, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130969239, 2130969241, 2130969286, 2130969294, 2130969335, 2130969336, 2130969405, 2130969527, 2130969529, 2130969530, 2130969652, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969663, 2130969664};
    public static final int[] STYLEABLE_128 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968655};
    public static final int[] STYLEABLE_129 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] STYLEABLE_13 = new int[]{2130969215, 2130969216, 2130969217};
    public static final int[] STYLEABLE_130 = new int[]{16842960, 2130968645, 2130968833, 2130968834, 2130968935, 2130969154, 2130969320, 2130969373, 2130969504, 2130969687, 2130969689};
    public static final int[] STYLEABLE_131 = new int[]{2130968836, 2130969437, 2130969438, 2130969439, 2130969440};
    public static final int[] STYLEABLE_132 = new int[]{16842752, 16842970, 2130969359, 2130969362, 2130969632};
    public static final int[] STYLEABLE_133 = new int[]{16842964, 2130968655, 2130968656};
    public static final int[] STYLEABLE_134 = new int[]{16842948};
    public static final int[] STYLEABLE_135 = new int[]{16842960, 16842994, 16842995};
    public static final int[] STYLEABLE_14 = new int[]{16843033, 2130969502, 2130969650, 2130969651};
    public static final int[] STYLEABLE_15 = new int[]{16843074, 2130969646, 2130969647, 2130969648};
    public static final int[] STYLEABLE_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_17 = new int[]{16842804, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968920, 2130968921, 2130968922, 2130968923, 2130968925, 2130968926, 2130968927, 2130968928, 2130968945, 2130969015, 2130969046, 2130969055, 2130969150, 2130969221, 2130969581, 2130969630};
    /**
     * Starts with two smaller-band numbers, 16842839 and 16842926, at indices 0 and 1, so the
     * first larger-band number, 2130968576, sits at index 2. Any entry inserted ahead of it would
     * move every later entry up one position.
     */
    public static final int[] STYLEABLE_18 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968613, 2130968619, 2130968620, 2130968621, 2130968622, 2130968639, 2130968679, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968708, 2130968709, 2130968726, 2130968736, 2130968791, 2130968792, 2130968793, 2130968795, 2130968796, 2130968797, 2130968798, 2130968815, 2130968817, 2130968828, 2130968854, 2130968898, 2130968903, 2130968904, 2130968910, 2130968915, 2130968932, 2130968933, 2130968937, 2130968938, 2130968940, 2130969081, 2130969098, 2130969224, 2130969225, 2130969226, 2130969227, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969365, 2130969366, 2130969367, 2130969404, 2130969406, 2130969431, 2130969433, 2130969434, 2130969435, 2130969452, 2130969459, 2130969461, 2130969462, 2130969495, 2130969496, 2130969543, 2130969604, 2130969606, 2130969607, 2130969608, 2130969610, 2130969611, 2130969612, 2130969613, 2130969619, 2130969620, 2130969667, 2130969668, 2130969670, 2130969671, 2130969703, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722};
    public static final int[] STYLEABLE_19 = new int[]{2130968647, 2130968657, 2130968658, 2130968660, 2130968661, 2130968662, 2130969083, 2130969084, 2130969287, 2130969345, 2130969701, 2130969702};
    /**
     * 16842931 is the only entry here, and it is also the entry at index 0 of STYLEABLE_40,
     * STYLEABLE_65 and STYLEABLE_96.
     */
    public static final int[] STYLEABLE_2 = new int[]{16842931};
    public static final int[] STYLEABLE_20 = new int[]{16843065, 2130969073, 2130969101, 2130969298, 2130969472, 2130969474, 2130969679, 2130969682, 2130969684};
    public static final int[] STYLEABLE_21 = new int[]{2130968655, 2130968941, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130969076, 2130969337, 2130969358, 2130969360, 2130969361};
    public static final int[] STYLEABLE_22 = new int[]{16843072, 2130969117};
    public static final int[] STYLEABLE_23 = new int[]{16843039, 16843040, 16843840, 2130968655, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130969063, 2130969244, 2130969245, 2130969246, 2130969358, 2130969360, 2130969361, 2130969364, 2130969465, 2130969468};
    public static final int[] STYLEABLE_24 = new int[]{2130968626};
    public static final int[] STYLEABLE_25 = new int[]{16843071, 16843072, 2130968712, 2130968713, 2130968714, 2130968716, 2130968717, 2130968718, 2130968845, 2130968846, 2130968848, 2130968849, 2130968851};
    public static final int[] STYLEABLE_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968729, 2130968730, 2130968734, 2130968735, 2130968737, 2130968738, 2130968739, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968752, 2130968753, 2130968754, 2130968756, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968957, 2130969074, 2130969087, 2130969092, 2130969442, 2130969465, 2130969468, 2130969476, 2130969621, 2130969631};
    public static final int[] STYLEABLE_27 = new int[]{2130968728, 2130968748, 2130968749, 2130968750, 2130969463, 2130969485, 2130969487};
    public static final int[] STYLEABLE_28 = new int[]{2130969102, 2130969104, 2130969105};
    public static final int[] STYLEABLE_29 = new int[]{2130968767, 2130968770};
    public static final int[] STYLEABLE_3 = new int[]{16843071};
    public static final int[] STYLEABLE_30 = new int[]{2130968768, 2130969275, 2130969464};
    public static final int[] STYLEABLE_31 = new int[]{2130968782, 2130968783, 2130968784, 2130968852, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968984, 2130969057, 2130969290, 2130969447, 2130969449, 2130969518, 2130969652, 2130969654, 2130969655, 2130969662, 2130969666};
    public static final int[] STYLEABLE_32 = new int[]{2130969159, 2130969160};
    public static final int[] STYLEABLE_33 = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969146};
    public static final int[] STYLEABLE_34 = new int[]{16843015, 2130968703, 2130968710, 2130968711};
    /**
     * Shares its first thirteen entries with STYLEABLE_38, up to 16843072 at index 12. From index
     * 13 on the two lists part: here index 13 holds 16843551, so values common to both sit at
     * different indices in each.
     */
    public static final int[] STYLEABLE_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968664, 2130968665, 2130968666, 2130968721, 2130968835, 2130968919, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969323, 2130969324, 2130969373, 2130969397, 2130969688, 2130969690, 2130969704};
    public static final int[] STYLEABLE_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968664, 2130968665, 2130968666, 2130968721, 2130968832, 2130968835, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969153, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969214};
    public static final int[] STYLEABLE_37 = new int[]{2130968837, 2130969402};
    /**
     * Compared with STYLEABLE_35, this list adds 16843189, 16843190 and 2130968897 and ends at
     * 2130969690 without 2130969704. As a result, 16843551 moves from index 13 to index 15.
     */
    public static final int[] STYLEABLE_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968664, 2130968665, 2130968666, 2130968721, 2130968835, 2130968897, 2130968919, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969323, 2130969324, 2130969373, 2130969397, 2130969688, 2130969690};
    public static final int[] STYLEABLE_39 = new int[]{2130969145, 2130969516};
    /**
     * An empty array: its length is 0, a for-each loop over it runs zero times, and reading any
     * index, including 0, throws ArrayIndexOutOfBoundsException. The field itself still refers to
     * a real array object, not null.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    public static final int[] STYLEABLE_40 = new int[]{16842931, 2130969156, 2130969157, 2130969158, 2130969203, 2130969212, 2130969213};
    public static final int[] STYLEABLE_41 = new int[]{2130968638, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968884, 2130968885};
    public static final int[] STYLEABLE_42 = new int[]{2130968636, 2130968637, 2130968663, 2130968790, 2130968924, 2130969061, 2130969494, 2130969634};
    public static final int[] STYLEABLE_43 = new int[]{2130968941};
    public static final int[] STYLEABLE_44 = new int[]{2130968781, 2130968941, 2130968978, 2130969074, 2130969476, 2130969481};
    public static final int[] STYLEABLE_45 = new int[]{2130968667, 2130968668};
    public static final int[] STYLEABLE_46 = new int[]{16842766, 2130968655, 2130968656, 2130968678, 2130968941, 2130968957, 2130968990, 2130968991, 2130968997, 2130968998, 2130968999, 2130969001, 2130969005, 2130969006, 2130969007, 2130969074, 2130969085, 2130969289, 2130969422, 2130969442, 2130969465, 2130969468, 2130969476, 2130969697};
    public static final int[] STYLEABLE_47 = new int[]{2130968667};
    public static final int[] STYLEABLE_48 = new int[]{2130969134, 2130969222};
    public static final int[] STYLEABLE_49 = new int[]{2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053};
    public static final int[] STYLEABLE_5 = new int[]{2130968646, 2130968653, 2130968778, 2130969068, 2130969531, 2130969665};
    public static final int[] STYLEABLE_50 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969045, 2130969054, 2130969055, 2130969056, 2130969695};
    public static final int[] STYLEABLE_51 = new int[]{16843017, 16843264, 2130969058};
    public static final int[] STYLEABLE_52 = new int[]{16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_53 = new int[]{16842755, 16842961};
    public static final int[] STYLEABLE_54 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_55 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_56 = new int[]{2130968629, 2130968696, 2130968853, 2130968873, 2130969356, 2130969443, 2130969444, 2130969445, 2130969706};
    public static final int[] STYLEABLE_57 = new int[]{2130969244, 2130969245, 2130969246, 2130969358, 2130969360, 2130969361, 2130969364};
    /**
     * Like STYLEABLE_59, but it also carries 16843552 and 16843553 right after 16843551. So
     * 16843554 is at index 3 here and at index 1 there, and this list has none of the 2130969707
     * to 2130969711 tail.
     */
    public static final int[] STYLEABLE_58 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968876, 2130969060, 2130969323, 2130969325, 2130969688, 2130969690};
    /**
     * Matches STYLEABLE_61 in its first sixteen entries and differs only in the last four. This
     * list has 2130969708 to 2130969711 and STYLEABLE_61 has 2130969707 to 2130969710, so index 16
     * holds 2130969708 here but 2130969707 there.
     */
    public static final int[] STYLEABLE_59 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968876, 2130969060, 2130969323, 2130969325, 2130969688, 2130969690, 2130969708, 2130969709, 2130969710, 2130969711};
    public static final int[] STYLEABLE_6 = new int[]{2130968967, 2130969106};
    public static final int[] STYLEABLE_60 = new int[]{2130968876, 2130968919, 2130969060, 2130969143, 2130969325, 2130969373, 2130969375, 2130969376, 2130969377, 2130969378, 2130969488, 2130969688};
    public static final int[] STYLEABLE_61 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968876, 2130969060, 2130969323, 2130969325, 2130969688, 2130969690, 2130969707, 2130969708, 2130969709, 2130969710};
    public static final int[] STYLEABLE_62 = new int[]{2130969060, 2130969325, 2130969326, 2130969327, 2130969347, 2130969349, 2130969350, 2130969692, 2130969693, 2130969694};
    /**
     * The long run from 2130969161 to 2130969211 also appears in STYLEABLE_35, STYLEABLE_36 and
     * STYLEABLE_38. In this array the run goes from 2130969191 straight to 2130969193, so
     * positions inside the run do not line up with those arrays past that point.
     */
    public static final int[] STYLEABLE_63 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968664, 2130968665, 2130968666, 2130968721, 2130968835, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969288, 2130969292, 2130969297, 2130969301};
    public static final int[] STYLEABLE_64 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968908, 2130968913, 2130969293, 2130969475};
    public static final int[] STYLEABLE_65 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_66 = new int[]{2130969099, 2130969103};
    public static final int[] STYLEABLE_67 = new int[]{16843436, 16843437};
    public static final int[] STYLEABLE_68 = new int[]{2130968648, 2130968649, 2130968650, 2130968651};
    public static final int[] STYLEABLE_69 = new int[]{2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252};
    public static final int[] STYLEABLE_7 = new int[]{16842994, 2130968705, 2130968706, 2130969228, 2130969229, 2130969329, 2130969480, 2130969484};
    public static final int[] STYLEABLE_70 = new int[]{16843296, 2130969482, 2130969483};
    public static final int[] STYLEABLE_71 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656, 2130968861, 2130968941, 2130969086, 2130969088, 2130969089, 2130969090, 2130969093, 2130969094, 2130969442, 2130969465, 2130969468, 2130969519, 2130969520};
    public static final int[] STYLEABLE_72 = new int[]{2130968727, 2130969463, 2130969487};
    /**
     * Its last entry, 2130969725, still fits in an int, 16513922 below Integer.MAX_VALUE
     * (2147483647). Adding two larger-band entries together as ints goes past that limit and wraps
     * to a negative number.
     */
    public static final int[] STYLEABLE_73 = new int[]{16843277, 2130968886, 2130968887, 2130968888, 2130968889, 2130969344, 2130969432, 2130969723, 2130969724, 2130969725};
    public static final int[] STYLEABLE_74 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969115, 2130969127, 2130969128, 2130969135, 2130969136, 2130969140};
    public static final int[] STYLEABLE_75 = new int[]{16843237, 2130968715, 2130968729, 2130968731, 2130968732, 2130968733, 2130968734, 2130969442, 2130969465, 2130969468, 2130969513, 2130969519, 2130969520};
    public static final int[] STYLEABLE_76 = new int[]{2130968710, 2130968720, 2130969698};
    public static final int[] STYLEABLE_77 = new int[]{2130968909, 2130968911, 2130968912, 2130968914, 2130969151};
    public static final int[] STYLEABLE_78 = new int[]{2130968710, 2130969698};
    public static final int[] STYLEABLE_79 = new int[]{2130969465, 2130969468};
    /**
     * Same contents as STYLEABLE_116. Neither initializer refers to the other, so a change meant
     * for both lists has to be written into both.
     */
    public static final int[] STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * STYLEABLE_80 and STYLEABLE_81 differ only in their first entry, 16843958 here against
     * 16842804 there. Their indices 1 and 2 hold the same two numbers.
     */
    public static final int[] STYLEABLE_80 = new int[]{16843958, 16844159, 2130969221};
    public static final int[] STYLEABLE_81 = new int[]{16842804, 16844159, 2130969221};
    public static final int[] STYLEABLE_82 = new int[]{2130968769, 2130969144};
    public static final int[] STYLEABLE_83 = new int[]{2130969240, 2130969242, 2130969337, 2130969528, 2130969653};
    public static final int[] STYLEABLE_84 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Thirteen smaller-band entries come before ten larger-band ones, for 23 in all. The first
     * larger-band entry, 2130968589, therefore sits at index 13 and the last entry at index 22.
     */
    public static final int[] STYLEABLE_85 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968628, 2130968838, 2130969093, 2130969094, 2130969346, 2130969473, 2130969673};
    public static final int[] STYLEABLE_86 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969421, 2130969521};
    public static final int[] STYLEABLE_87 = new int[]{2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307};
    public static final int[] STYLEABLE_88 = new int[]{2130968631, 2130968919, 2130969322, 2130969324, 2130969373, 2130969688};
    public static final int[] STYLEABLE_89 = new int[]{2130969348, 2130969351};
    public static final int[] STYLEABLE_9 = new int[]{16842960, 16843161};
    public static final int[] STYLEABLE_90 = new int[]{2130968634, 2130968875, 2130969153, 2130969308, 2130969323, 2130969477};
    public static final int[] STYLEABLE_91 = new int[]{2130968890, 2130969154};
    public static final int[] STYLEABLE_92 = new int[]{2130969576, 2130969577, 2130969578};
    /**
     * 16843173 is at index 2 here but at index 0 in STYLEABLE_33 and STYLEABLE_55, another case
     * where one number takes different positions in different arrays.
     */
    public static final int[] STYLEABLE_93 = new int[]{16843093, 16843097, 16843173, 2130969243, 2130969465};
    public static final int[] STYLEABLE_94 = new int[]{2130968655, 2130968941, 2130969113, 2130969114, 2130969119, 2130969120, 2130969124, 2130969125, 2130969126, 2130969138, 2130969139, 2130969140, 2130969149, 2130969294};
    public static final int[] STYLEABLE_95 = new int[]{2130969067, 2130969122, 2130969295, 2130969358, 2130969364};
    public static final int[] STYLEABLE_96 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968681, 2130968911, 2130968912, 2130968930, 2130968941, 2130969067, 2130969114, 2130969116, 2130969118, 2130969119, 2130969120, 2130969121, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969137, 2130969140, 2130969141, 2130969294, 2130969465, 2130969468, 2130969522, 2130969523, 2130969524, 2130969525, 2130969674};
    public static final int[] STYLEABLE_97 = new int[]{2130968766, 2130969575};
    public static final int[] STYLEABLE_98 = new int[]{2130968916, 2130968917, 2130968918, 2130969220, 2130969284, 2130969291, 2130969328, 2130969342, 2130969352, 2130969675, 2130969676, 2130969677};
    /**
     * The last declaration in the class. Its three entries ascend from 16843126 to 2130969355,
     * with the smaller-band numbers first, as in STYLEABLE_85 and STYLEABLE_125.
     */
    public static final int[] STYLEABLE_99 = new int[]{16843126, 16843465, 2130969355};
}
