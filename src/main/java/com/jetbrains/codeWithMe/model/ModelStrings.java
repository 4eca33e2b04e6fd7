/*
 * Keeps a class-wide object cache and stores into slots 2262 through 4516 of it, making one decode
 * call per slot in ascending slot order. The static initializer runs first and creates the
 * 4517-entry cache and the zero-length names array, so the cache already exists when
 * fillStringCache stores into it. Each store passes decode the slot index XOR 3379 together with a
 * literal written on that line, and puts whatever decode returns into that slot of the shared
 * array. The stores do not depend on one another. If one decode call throws, the slots stored
 * before it keep their new values and the later slots keep whatever they held before.
 */
package com.jetbrains.codeWithMe.model;

// Fills entries 2262..4516 of the string cache with decoded strings.

public class ModelStrings {

  /**
   * Every slot written by fillStringCache lies between 2262 and 4516, so this array needs a length
   * of at least 4517. A shorter array makes the first out-of-range store throw
   * ArrayIndexOutOfBoundsException, and the slots before that store stay filled.
   */
  private static final Object[] cache;

  /**
   * Final and set only in the static block below, to an array of length zero. It holds no
   * elements, so any index into it is out of bounds.
   */
  private static final String[] names;

  // The encoded string table is not in the sources, so the names are empty; the cache has room for every slot.
  static {
    // Runs during class initialization, before any static method of this class can execute, so
    // fillStringCache never sees a null cache. The valid indexes are 0..4516. The 2262 slots below
    // 2262 are never touched by the shown code and keep Java's default null.
    cache = new Object[4517];
    // Zero length, so names.length is 0. Because the field is final, this is the only value it
    // ever holds.
    names = new String[0];
  }

  // The string table is not in the sources, so none of its entries can be read.
  private static String decode(int id, int key) {
    // String concatenation renders id in decimal, so a call with 1509 puts entry 1509 into the
    // message; key takes no part in the message. When this throws inside a statement such as
    // strings[i] = decode(...), the array store in that statement is not performed.
    throw new IllegalStateException("entry " + id + " of the string table is not in the sources");
  }

  /**
   * Stores one decode result in each slot from 2262 to 4516 inclusive, which is 2255 slots, each
   * written exactly once. The first argument of every call is the slot index XOR 3379 (hex D33).
   * For example, 2262 is hex 8D6, 8D6 XOR D33 is hex 5E5, and hex 5E5 is 1509. XOR with a fixed
   * value is its own inverse, so the slot can also be recovered as the first argument XOR 3379.
   * Two different slots therefore never share a first argument. The second argument has no
   * relation to the slot that this code shows. Slots outside 2262..4516 are neither read nor
   * written here.
   */
  private static void fillStringCache() {
    // The local name only shortens each store. Every write still goes into the shared static
    // array, so other code sees the entries as soon as each one is stored.
    Object[] strings = ModelStrings.cache;

    // The range starts at 2262, partway through an aligned group of eight. That is why the first
    // group here has ten lines and the pairing is 2262 with 1509 and 2263 with 1508. Inside any
    // group of eight that starts at a multiple of 8, the first arguments run at offsets 3, 2, 1,
    // 0, 7, 6, 5, 4 from the group's base. This comes from the low three bits of 3379, which are
    // binary 011.
    strings[2262] = ModelStrings.decode(1509, -6019);
    // 2263 is hex 8D7, and 8D7 XOR D33 is hex 5E4, which is 1508. Slots 2262 and 2263 differ only
    // in the 1 bit, and 3379 also has that bit, so the first argument goes down by one as the slot
    // goes up by one.
    strings[2263] = ModelStrings.decode(1508, -22506);
    // 2264 is hex 8D8, and 8D8 XOR D33 is hex 5EB, which is 1515. The carry into the 8 bit, which
    // 3379 leaves clear, moves the first argument from 1508 up by seven to 1515 rather than by
    // one.
    strings[2264] = ModelStrings.decode(1515, 6196);
    strings[2265] = ModelStrings.decode(1514, 28364);
    strings[2266] = ModelStrings.decode(1513, -8905);
    // 2268 is hex 8DC, and 8DC XOR D33 is hex 5EF, which is 1519. The 4 bit of the slot turns on
    // between 2264 and 2268, and 3379 has no 4 bit, so the first argument rises by the same 4,
    // from 1515 to 1519.
    strings[2267] = ModelStrings.decode(1512, -31146);
    strings[2268] = ModelStrings.decode(1519, -12571);
    strings[2269] = ModelStrings.decode(1518, -23301);
    strings[2270] = ModelStrings.decode(1517, -5392);
    // 2271 is hex 8DF, and 8DF XOR D33 is hex 5EC, which is 1516. This closes the ten-line opening
    // run, whose first arguments are 1508, 1509 and 1512 through 1519. The values 1504..1507 would
    // belong to slots 2256..2259 and 1510..1511 to slots 2260..2261, all of which lie below the
    // range written here.
    strings[2271] = ModelStrings.decode(1516, 27629);

    // 2272 is hex 8E0, and 8E0 XOR D33 is hex 5D3, which is 1491. The bit for 16 is set in 3379
    // and the bit for 8 is clear. So the two eight-line halves of each sixteen keep their order,
    // but whole sixteens swap in pairs: 2272..2287 maps into 1488..1503.
    strings[2272] = ModelStrings.decode(1491, 9749);
    // 2273 is hex 8E1, and 8E1 XOR D33 is hex 5D2, which is 1490. Going from 2271 to 2272, the
    // carry clears the 16 bit and sets the 32 bit. Both bits are set in 3379, so the first
    // argument falls from 1516 to 1491 instead of rising.
    strings[2273] = ModelStrings.decode(1490, -29982);
    strings[2274] = ModelStrings.decode(1489, -32473);
    strings[2275] = ModelStrings.decode(1488, -14421);
    strings[2276] = ModelStrings.decode(1495, 21953);
    strings[2277] = ModelStrings.decode(1494, 23234);
    strings[2278] = ModelStrings.decode(1493, 25433);
    // 2279 is hex 8E7, and 8E7 XOR D33 is hex 5D4, which is 1492. Slots 2272..2279 take 1488..1495
    // once each. The low end, 1488, sits at slot 2275, whose low three bits 011 match those of
    // 3379.
    strings[2279] = ModelStrings.decode(1492, -6851);

    // 2280 is hex 8E8, and 8E8 XOR D33 is hex 5DB, which is 1499. The 8 bit passes through the XOR
    // unchanged, so this eight lands exactly eight above the previous one: 1491 plus 8 is 1499.
    strings[2280] = ModelStrings.decode(1499, 11656);
    strings[2281] = ModelStrings.decode(1498, -3658);
    strings[2282] = ModelStrings.decode(1497, -21720);
    strings[2283] = ModelStrings.decode(1496, 19487);
    strings[2284] = ModelStrings.decode(1503, 25809);
    strings[2285] = ModelStrings.decode(1502, -17443);
    strings[2286] = ModelStrings.decode(1501, 2843);
    // 2287 is hex 8EF, and 8EF XOR D33 is hex 5DC, which is 1500. Together the sixteen slots
    // 2272..2287 cover 1488..1503 once each, so no first argument repeats inside this stretch.
    strings[2287] = ModelStrings.decode(1500, 8196);

    // Bits 16 and 32 are both set in 3379, so the four sixteen-line runs of each aligned 64-slot
    // block map in reverse order. Slots 2288..2303 land on the lowest sixteen of the 1472..1535
    // range, and slots 2256..2271 land on the highest.
    strings[2288] = ModelStrings.decode(1475, -20205);
    // 2289 is hex 8F1, and 8F1 XOR D33 is hex 5C2, which is 1474. From 2288 on, the slot has both
    // its 16 and 32 bits set, and each cancels the same bit of 3379. The base therefore drops to
    // 1472, and this sixteen covers 1472..1487.
    strings[2289] = ModelStrings.decode(1474, -23995);
    strings[2290] = ModelStrings.decode(1473, -6593);
    strings[2291] = ModelStrings.decode(1472, -29311);
    strings[2292] = ModelStrings.decode(1479, -11731);
    strings[2293] = ModelStrings.decode(1478, -31775);
    strings[2294] = ModelStrings.decode(1477, 22316);
    // 2295 is hex 8F7, and 8F7 XOR D33 is hex 5C4, which is 1476. Within 2288..2295 the low-bit
    // pattern 3, 2, 1, 0, 7, 6, 5, 4 gives 1475 down to 1472, then 1479 down to 1476.
    strings[2295] = ModelStrings.decode(1476, 7937);

    // 2296 is hex 8F8, and 8F8 XOR D33 is hex 5CB, which is 1483. The 8 bit is again carried
    // straight over, giving 1475 plus 8.
    strings[2296] = ModelStrings.decode(1483, -13514);
    strings[2297] = ModelStrings.decode(1482, -4909);
    strings[2298] = ModelStrings.decode(1481, 2321);
    strings[2299] = ModelStrings.decode(1480, -2725);
    strings[2300] = ModelStrings.decode(1487, -28246);
    strings[2301] = ModelStrings.decode(1486, 27574);
    strings[2302] = ModelStrings.decode(1485, -31131);
    // 2303 is hex 8FF, and 8FF XOR D33 is hex 5CC, which is 1484. This is the last slot whose
    // first argument lies in 1472..1535. The next store carries the slot into its 256 bit, which
    // cancels the 256 bit of 3379, and the first argument drops to 1075.
    strings[2303] = ModelStrings.decode(1484, -30676);

    // From here on, each 64-slot block maps onto one 64-value block of first arguments. Bits 64
    // and 128 are clear in 3379, so the order of 64-blocks is kept within each 256. 2304 is hex
    // 900, and 900 XOR D33 is hex 433, which is 1075, the value on this line.
    strings[2304] = ModelStrings.decode(1075, 23684);
    // 2305 is hex 901, and 901 XOR D33 is hex 432, which is 1074. Every slot in 2304..2559 has the
    // 2048 and 256 bits set and the 1024 and 512 bits clear. After the XOR, only the 1024 bit from
    // 3379 survives above the low byte, so this whole stretch maps into 1024..1279.
    strings[2305] = ModelStrings.decode(1074, -27111);
    strings[2306] = ModelStrings.decode(1073, -20873);
    strings[2307] = ModelStrings.decode(1072, -7583);
    strings[2308] = ModelStrings.decode(1079, -28401);
    strings[2309] = ModelStrings.decode(1078, -32214);
    strings[2310] = ModelStrings.decode(1077, -1710);
    strings[2311] = ModelStrings.decode(1076, 3251);

    // 2312 is hex 908, and 908 XOR D33 is hex 43B, which is 1083. The 8 bit passes through, so
    // this eight sits eight above 2304..2311, whose first arguments are 1072..1079.
    strings[2312] = ModelStrings.decode(1083, 18818);
    strings[2313] = ModelStrings.decode(1082, -29499);
    strings[2314] = ModelStrings.decode(1081, 336);
    strings[2315] = ModelStrings.decode(1080, 13054);
    strings[2316] = ModelStrings.decode(1087, -25274);
    strings[2317] = ModelStrings.decode(1086, 269);
    strings[2318] = ModelStrings.decode(1085, -13285);
    strings[2319] = ModelStrings.decode(1084, 1764);

    // 2320 is hex 910, and 910 XOR D33 is hex 423, which is 1059. Turning on the 16 bit of the
    // slot cancels the 16 bit of 3379, so the first argument is 16 below the value at 2304: 1075
    // minus 16 is 1059.
    strings[2320] = ModelStrings.decode(1059, 28083);
    strings[2321] = ModelStrings.decode(1058, -8755);
    strings[2322] = ModelStrings.decode(1057, 11772);
    strings[2323] = ModelStrings.decode(1056, 27262);
    strings[2324] = ModelStrings.decode(1063, 28701);
    strings[2325] = ModelStrings.decode(1062, -31984);
    strings[2326] = ModelStrings.decode(1061, 18888);
    strings[2327] = ModelStrings.decode(1060, 7280);

    // 2328 is hex 918, and 918 XOR D33 is hex 42B, which is 1067. That is eight above the 1059 at
    // 2320, because the 8 bit is copied unchanged.
    strings[2328] = ModelStrings.decode(1067, 22739);
    strings[2329] = ModelStrings.decode(1066, 31510);
    strings[2330] = ModelStrings.decode(1065, 10046);
    strings[2331] = ModelStrings.decode(1064, 24230);
    strings[2332] = ModelStrings.decode(1071, -8537);
    strings[2333] = ModelStrings.decode(1070, 19383);
    strings[2334] = ModelStrings.decode(1069, -10784);
    strings[2335] = ModelStrings.decode(1068, 6644);

    // 2336 is hex 920, and 920 XOR D33 is hex 413, which is 1043. Here the 32 bit of the slot
    // cancels the 32 bit of 3379, while the 16 bit of 3379 comes back. The value is therefore 1075
    // minus 32, which is 1043.
    strings[2336] = ModelStrings.decode(1043, 50);
    strings[2337] = ModelStrings.decode(1042, -5486);
    strings[2338] = ModelStrings.decode(1041, -10567);
    strings[2339] = ModelStrings.decode(1040, -3394);
    strings[2340] = ModelStrings.decode(1047, 24590);
    strings[2341] = ModelStrings.decode(1046, -11309);
    strings[2342] = ModelStrings.decode(1045, 4067);
    strings[2343] = ModelStrings.decode(1044, -15048);

    // 2344 is hex 928, and 928 XOR D33 is hex 41B, which is 1051, again eight above the start of
    // the previous eight.
    strings[2344] = ModelStrings.decode(1051, 5543);
    strings[2345] = ModelStrings.decode(1050, -13658);
    strings[2346] = ModelStrings.decode(1049, 4968);
    strings[2347] = ModelStrings.decode(1048, 27819);
    strings[2348] = ModelStrings.decode(1055, -18506);
    strings[2349] = ModelStrings.decode(1054, 19906);
    strings[2350] = ModelStrings.decode(1053, 8987);
    strings[2351] = ModelStrings.decode(1052, -2781);

    // 2352 is hex 930, and 930 XOR D33 is hex 403, which is 1027. Both the 16 and 32 bits of the
    // slot are set and both cancel, so this sixteen takes the lowest part of the block,
    // 1024..1039.
    strings[2352] = ModelStrings.decode(1027, 27002);
    strings[2353] = ModelStrings.decode(1026, -32226);
    strings[2354] = ModelStrings.decode(1025, 7413);
    // 2355 is hex 933, and 933 XOR D33 is hex 400, which is 1024, the smallest first argument used
    // for 2304..2559. It falls on the slot whose low eight bits equal those of 3379, hex 33.
    strings[2355] = ModelStrings.decode(1024, 15648);
    strings[2356] = ModelStrings.decode(1031, -12469);
    strings[2357] = ModelStrings.decode(1030, -29325);
    strings[2358] = ModelStrings.decode(1029, 5917);
    strings[2359] = ModelStrings.decode(1028, -13814);

    // 2360 is hex 938, and 938 XOR D33 is hex 40B, which is 1035. Slots 2352..2367 cover
    // 1024..1039 with each value used once.
    strings[2360] = ModelStrings.decode(1035, -12188);
    strings[2361] = ModelStrings.decode(1034, 28673);
    strings[2362] = ModelStrings.decode(1033, -6337);
    strings[2363] = ModelStrings.decode(1032, -24945);
    strings[2364] = ModelStrings.decode(1039, 15446);
    strings[2365] = ModelStrings.decode(1038, -13602);
    strings[2366] = ModelStrings.decode(1037, 21472);
    // 2367 is hex 93F, and 93F XOR D33 is hex 40C, which is 1036. This is the last slot of the
    // 64-block 2304..2367, whose first arguments fill 1024..1087.
    strings[2367] = ModelStrings.decode(1036, 23603);

    // 2368 is hex 940, and 940 XOR D33 is hex 473, which is 1139. The 64-block base moves from
    // 1024 to 1088 as the slot base moves from 2304 to 2368, because bit 64 passes through
    // unchanged.
    strings[2368] = ModelStrings.decode(1139, 14414);
    // 2369 is hex 941, and 941 XOR D33 is hex 472, which is 1138. The 64 bit of the slot passes
    // through, so the second 64-block, 2368..2431, covers 1088..1151, sixty-four above the first.
    strings[2369] = ModelStrings.decode(1138, 26894);
    strings[2370] = ModelStrings.decode(1137, 16188);
    strings[2371] = ModelStrings.decode(1136, 26469);
    strings[2372] = ModelStrings.decode(1143, 23483);
    strings[2373] = ModelStrings.decode(1142, 10874);
    strings[2374] = ModelStrings.decode(1141, -8602);
    strings[2375] = ModelStrings.decode(1140, -26053);

    // 2376 is hex 948, and 948 XOR D33 is hex 47B, which is 1147. The top sixteen of 1088..1151,
    // namely 1136..1151, goes to the first sixteen slots of the block, because the 16 and 32 bits
    // of those slots are clear while those of 3379 are set.
    strings[2376] = ModelStrings.decode(1147, -30942);
    strings[2377] = ModelStrings.decode(1146, 29610);
    strings[2378] = ModelStrings.decode(1145, 6535);
    strings[2379] = ModelStrings.decode(1144, -7273);
    strings[2380] = ModelStrings.decode(1151, -18407);
    strings[2381] = ModelStrings.decode(1150, 4371);
    strings[2382] = ModelStrings.decode(1149, -27962);
    strings[2383] = ModelStrings.decode(1148, -24034);

    // 2384 is hex 950, and 950 XOR D33 is hex 463, which is 1123. That is 1139 minus 16, since the
    // 16 bit of the slot now cancels that of 3379.
    strings[2384] = ModelStrings.decode(1123, -197);
    strings[2385] = ModelStrings.decode(1122, 22258);
    strings[2386] = ModelStrings.decode(1121, -26541);
    strings[2387] = ModelStrings.decode(1120, -15685);
    strings[2388] = ModelStrings.decode(1127, -348);
    strings[2389] = ModelStrings.decode(1126, -20730);
    strings[2390] = ModelStrings.decode(1125, -5123);
    strings[2391] = ModelStrings.decode(1124, 560);

    // 2392 is hex 958, and 958 XOR D33 is hex 46B, which is 1131. Slots 2384..2399 cover
    // 1120..1135.
    strings[2392] = ModelStrings.decode(1131, -28462);
    strings[2393] = ModelStrings.decode(1130, 13033);
    strings[2394] = ModelStrings.decode(1129, -1032);
    strings[2395] = ModelStrings.decode(1128, 24889);
    strings[2396] = ModelStrings.decode(1135, 24764);
    strings[2397] = ModelStrings.decode(1134, 7793);
    strings[2398] = ModelStrings.decode(1133, -32273);
    strings[2399] = ModelStrings.decode(1132, 20751);

    // 2400 is hex 960, and 960 XOR D33 is hex 453, which is 1107, or 1139 minus 32.
    strings[2400] = ModelStrings.decode(1107, 30842);
    strings[2401] = ModelStrings.decode(1106, -3659);
    strings[2402] = ModelStrings.decode(1105, 11741);
    strings[2403] = ModelStrings.decode(1104, 30145);
    strings[2404] = ModelStrings.decode(1111, -29277);
    strings[2405] = ModelStrings.decode(1110, 2055);
    strings[2406] = ModelStrings.decode(1109, 4408);
    strings[2407] = ModelStrings.decode(1108, 32447);

    // 2408 is hex 968, and 968 XOR D33 is hex 45B, which is 1115.
    strings[2408] = ModelStrings.decode(1115, -32040);
    strings[2409] = ModelStrings.decode(1114, -6633);
    strings[2410] = ModelStrings.decode(1113, -503);
    strings[2411] = ModelStrings.decode(1112, -8717);
    strings[2412] = ModelStrings.decode(1119, -6823);
    strings[2413] = ModelStrings.decode(1118, -32142);
    strings[2414] = ModelStrings.decode(1117, -12545);
    strings[2415] = ModelStrings.decode(1116, -25801);

    // 2416 is hex 970, and 970 XOR D33 is hex 443, which is 1091. With both the 16 and 32 bits
    // cancelled, this sixteen takes 1088..1103, the bottom of the block.
    strings[2416] = ModelStrings.decode(1091, 26609);
    strings[2417] = ModelStrings.decode(1090, -32514);
    strings[2418] = ModelStrings.decode(1089, -24125);
    // 2419 is hex 973, and 973 XOR D33 is hex 440, which is 1088, the lowest first argument of
    // 2368..2431. Its low byte 73 differs from 33 only in the 64 bit, which becomes the 64 in 1088
    // minus 1024.
    strings[2419] = ModelStrings.decode(1088, 16964);
    strings[2420] = ModelStrings.decode(1095, -21307);
    strings[2421] = ModelStrings.decode(1094, 5080);
    strings[2422] = ModelStrings.decode(1093, 14777);
    strings[2423] = ModelStrings.decode(1092, -30534);

    // 2424 is hex 978, and 978 XOR D33 is hex 44B, which is 1099.
    strings[2424] = ModelStrings.decode(1099, 25873);
    strings[2425] = ModelStrings.decode(1098, -18214);
    strings[2426] = ModelStrings.decode(1097, -3286);
    strings[2427] = ModelStrings.decode(1096, -26075);
    strings[2428] = ModelStrings.decode(1103, 1836);
    strings[2429] = ModelStrings.decode(1102, -10823);
    strings[2430] = ModelStrings.decode(1101, 32107);
    // 2431 is hex 97F, and 97F XOR D33 is hex 44C, which is 1100. The next slot sets the 128 bit,
    // which 3379 lacks, so the first argument at 2432 sits 128 above the one at 2304: 1075 plus
    // 128 is 1203.
    strings[2431] = ModelStrings.decode(1100, 7175);

    // 2432 is hex 980, and 980 XOR D33 is hex 4B3, which is 1203.
    strings[2432] = ModelStrings.decode(1203, -21900);
    // 2433 is hex 981, and 981 XOR D33 is hex 4B2, which is 1202. This third 64-block, 2432..2495,
    // covers 1152..1215, and it sits 128 above the first block because only the 128 bit differs.
    strings[2433] = ModelStrings.decode(1202, 24503);
    strings[2434] = ModelStrings.decode(1201, 21591);
    strings[2435] = ModelStrings.decode(1200, -29994);
    strings[2436] = ModelStrings.decode(1207, 24565);
    strings[2437] = ModelStrings.decode(1206, 30870);
    strings[2438] = ModelStrings.decode(1205, -2963);
    strings[2439] = ModelStrings.decode(1204, 5794);

    // 2440 is hex 988, and 988 XOR D33 is hex 4BB, which is 1211.
    strings[2440] = ModelStrings.decode(1211, 24239);
    strings[2441] = ModelStrings.decode(1210, 29518);
    strings[2442] = ModelStrings.decode(1209, 15480);
    strings[2443] = ModelStrings.decode(1208, -18934);
    strings[2444] = ModelStrings.decode(1215, 24148);
    strings[2445] = ModelStrings.decode(1214, 19651);
    strings[2446] = ModelStrings.decode(1213, -31148);
    strings[2447] = ModelStrings.decode(1212, -23168);

    // 2448 is hex 990, and 990 XOR D33 is hex 4A3, which is 1187, or 1203 minus 16.
    strings[2448] = ModelStrings.decode(1187, 7719);
    strings[2449] = ModelStrings.decode(1186, -5794);
    strings[2450] = ModelStrings.decode(1185, -2732);
    strings[2451] = ModelStrings.decode(1184, -28371);
    strings[2452] = ModelStrings.decode(1191, -24544);
    strings[2453] = ModelStrings.decode(1190, 20232);
    strings[2454] = ModelStrings.decode(1189, -28950);
    strings[2455] = ModelStrings.decode(1188, 16555);

    // 2456 is hex 998, and 998 XOR D33 is hex 4AB, which is 1195.
    strings[2456] = ModelStrings.decode(1195, -7771);
    strings[2457] = ModelStrings.decode(1194, 1885);
    strings[2458] = ModelStrings.decode(1193, 7137);
    strings[2459] = ModelStrings.decode(1192, 25123);
    strings[2460] = ModelStrings.decode(1199, -10233);
    strings[2461] = ModelStrings.decode(1198, -20019);
    strings[2462] = ModelStrings.decode(1197, 27425);
    strings[2463] = ModelStrings.decode(1196, -27336);

    // 2464 is hex 9A0, and 9A0 XOR D33 is hex 493, which is 1171, or 1203 minus 32.
    strings[2464] = ModelStrings.decode(1171, 30701);
    strings[2465] = ModelStrings.decode(1170, -15362);
    strings[2466] = ModelStrings.decode(1169, -13824);
    strings[2467] = ModelStrings.decode(1168, 12427);
    strings[2468] = ModelStrings.decode(1175, -11033);
    strings[2469] = ModelStrings.decode(1174, -32745);
    strings[2470] = ModelStrings.decode(1173, -2633);
    strings[2471] = ModelStrings.decode(1172, 13332);

    // 2472 is hex 9A8, and 9A8 XOR D33 is hex 49B, which is 1179.
    strings[2472] = ModelStrings.decode(1179, -8871);
    strings[2473] = ModelStrings.decode(1178, -12266);
    strings[2474] = ModelStrings.decode(1177, -4925);
    strings[2475] = ModelStrings.decode(1176, -18248);
    strings[2476] = ModelStrings.decode(1183, -3053);
    strings[2477] = ModelStrings.decode(1182, 6741);
    strings[2478] = ModelStrings.decode(1181, -172);
    strings[2479] = ModelStrings.decode(1180, 6726);

    // 2480 is hex 9B0, and 9B0 XOR D33 is hex 483, which is 1155. That is 1203 minus 48, since
    // both the 16 and 32 bits cancel.
    strings[2480] = ModelStrings.decode(1155, 4389);
    strings[2481] = ModelStrings.decode(1154, 876);
    strings[2482] = ModelStrings.decode(1153, -10582);
    // 2483 is hex 9B3, and 9B3 XOR D33 is hex 480, which is 1152, the smallest first argument of
    // 2432..2495.
    strings[2483] = ModelStrings.decode(1152, 823);
    strings[2484] = ModelStrings.decode(1159, 9212);
    strings[2485] = ModelStrings.decode(1158, -22610);
    strings[2486] = ModelStrings.decode(1157, -27560);
    strings[2487] = ModelStrings.decode(1156, 28131);

    // 2488 is hex 9B8, and 9B8 XOR D33 is hex 48B, which is 1163.
    strings[2488] = ModelStrings.decode(1163, -25541);
    strings[2489] = ModelStrings.decode(1162, 9404);
    strings[2490] = ModelStrings.decode(1161, -2683);
    strings[2491] = ModelStrings.decode(1160, 9129);
    strings[2492] = ModelStrings.decode(1167, 31936);
    strings[2493] = ModelStrings.decode(1166, 30016);
    strings[2494] = ModelStrings.decode(1165, 28293);
    // 2495 is hex 9BF, and 9BF XOR D33 is hex 48C, which is 1164. This closes 2432..2495.
    strings[2495] = ModelStrings.decode(1164, -10830);

    // 2496 is hex 9C0, and 9C0 XOR D33 is hex 4F3, which is 1267. This 64-block ends at 2559,
    // which pairs with 1228.
    strings[2496] = ModelStrings.decode(1267, 2245);
    // 2497 is hex 9C1, and 9C1 XOR D33 is hex 4F2, which is 1266. The 64 and 128 bits are both set
    // in the slot and clear in 3379, so this last 64-block of the stretch sits highest, covering
    // 1216..1279.
    strings[2497] = ModelStrings.decode(1266, -23285);
    strings[2498] = ModelStrings.decode(1265, 19172);
    strings[2499] = ModelStrings.decode(1264, -20060);
    strings[2500] = ModelStrings.decode(1271, -24600);
    strings[2501] = ModelStrings.decode(1270, 27334);
    strings[2502] = ModelStrings.decode(1269, 19596);
    strings[2503] = ModelStrings.decode(1268, 24865);

    // 2504 is hex 9C8, and 9C8 XOR D33 is hex 4FB, which is 1275.
    strings[2504] = ModelStrings.decode(1275, -14681);
    strings[2505] = ModelStrings.decode(1274, 7000);
    strings[2506] = ModelStrings.decode(1273, -8105);
    strings[2507] = ModelStrings.decode(1272, -11850);
    // 2508 is hex 9CC, and 9CC XOR D33 is hex 4FF, which is 1279, the largest first argument for
    // 2304..2559. Its low byte CC is the bitwise complement of 33, so every low bit comes out set.
    strings[2508] = ModelStrings.decode(1279, -15161);
    strings[2509] = ModelStrings.decode(1278, -16002);
    strings[2510] = ModelStrings.decode(1277, 22138);
    strings[2511] = ModelStrings.decode(1276, 1655);

    // 2512 is hex 9D0, and 9D0 XOR D33 is hex 4E3, which is 1251, or 1267 minus 16.
    strings[2512] = ModelStrings.decode(1251, -23546);
    strings[2513] = ModelStrings.decode(1250, 29046);
    strings[2514] = ModelStrings.decode(1249, 28846);
    strings[2515] = ModelStrings.decode(1248, -15188);
    strings[2516] = ModelStrings.decode(1255, -14349);
    strings[2517] = ModelStrings.decode(1254, -8344);
    strings[2518] = ModelStrings.decode(1253, -27003);
    strings[2519] = ModelStrings.decode(1252, -27761);

    // 2520 is hex 9D8, and 9D8 XOR D33 is hex 4EB, which is 1259.
    strings[2520] = ModelStrings.decode(1259, -6253);
    strings[2521] = ModelStrings.decode(1258, -20500);
    strings[2522] = ModelStrings.decode(1257, -19225);
    strings[2523] = ModelStrings.decode(1256, -31532);
    strings[2524] = ModelStrings.decode(1263, -12304);
    strings[2525] = ModelStrings.decode(1262, 31154);
    strings[2526] = ModelStrings.decode(1261, 22670);
    strings[2527] = ModelStrings.decode(1260, -10037);

    // 2528 is hex 9E0, and 9E0 XOR D33 is hex 4D3, which is 1235, or 1267 minus 32.
    strings[2528] = ModelStrings.decode(1235, 19163);
    strings[2529] = ModelStrings.decode(1234, -18641);
    strings[2530] = ModelStrings.decode(1233, 3454);
    strings[2531] = ModelStrings.decode(1232, 6429);
    strings[2532] = ModelStrings.decode(1239, 30756);
    strings[2533] = ModelStrings.decode(1238, -26071);
    strings[2534] = ModelStrings.decode(1237, 5807);
    strings[2535] = ModelStrings.decode(1236, 30793);

    // 2536 is hex 9E8, and 9E8 XOR D33 is hex 4DB, which is 1243.
    strings[2536] = ModelStrings.decode(1243, -21482);
    strings[2537] = ModelStrings.decode(1242, 30112);
    strings[2538] = ModelStrings.decode(1241, -16282);
    strings[2539] = ModelStrings.decode(1240, 4537);
    strings[2540] = ModelStrings.decode(1247, 18499);
    strings[2541] = ModelStrings.decode(1246, 7644);
    strings[2542] = ModelStrings.decode(1245, 29414);
    strings[2543] = ModelStrings.decode(1244, -30662);

    // 2544 is hex 9F0, and 9F0 XOR D33 is hex 4C3, which is 1219. The bottom sixteen of the block,
    // 1216..1231, goes to slots 2544..2559.
    strings[2544] = ModelStrings.decode(1219, -8220);
    strings[2545] = ModelStrings.decode(1218, 26148);
    strings[2546] = ModelStrings.decode(1217, -11553);
    strings[2547] = ModelStrings.decode(1216, 8570);
    strings[2548] = ModelStrings.decode(1223, 6456);
    strings[2549] = ModelStrings.decode(1222, -2386);
    strings[2550] = ModelStrings.decode(1221, 11588);
    strings[2551] = ModelStrings.decode(1220, 9535);

    // 2552 is hex 9F8, and 9F8 XOR D33 is hex 4CB, which is 1227.
    strings[2552] = ModelStrings.decode(1227, 10541);
    strings[2553] = ModelStrings.decode(1226, -15954);
    strings[2554] = ModelStrings.decode(1225, 14036);
    strings[2555] = ModelStrings.decode(1224, -6395);
    strings[2556] = ModelStrings.decode(1231, -2996);
    strings[2557] = ModelStrings.decode(1230, -17987);
    strings[2558] = ModelStrings.decode(1229, -13554);
    // After this slot the index carries from hex 9FF to A00, so the 256 bit of the slot clears and
    // its 512 bit sets. 3379 is 2048 + 1024 + 256 + 32 + 16 + 2 + 1, so its 256 bit now survives
    // the XOR, and the 512 bit of the slot passes straight through. As a result, slots 2560..2815
    // map into 1792..2047.
    strings[2559] = ModelStrings.decode(1228, -17369);

    // 3379 has bit 256 clear and bit 512 set. So moving from slots 2304..2559 to 2560..2815 flips
    // the 512 bit in the opposite direction. 2560 is hex A00, and A00 XOR D33 is hex 733, which is
    // 1843.
    strings[2560] = ModelStrings.decode(1843, 11211);
    // 2561 is hex A01, and A01 XOR D33 is hex 732, which is 1842. The top hex digits A and D
    // combine to 7, which is why this stretch starts its values at 1792, hex 700.
    strings[2561] = ModelStrings.decode(1842, -447);
    strings[2562] = ModelStrings.decode(1841, -20130);
    strings[2563] = ModelStrings.decode(1840, -9417);
    strings[2564] = ModelStrings.decode(1847, -31479);
    strings[2565] = ModelStrings.decode(1846, 27163);
    strings[2566] = ModelStrings.decode(1845, -8646);
    strings[2567] = ModelStrings.decode(1844, -16753);

    // 2568 is hex A08, and A08 XOR D33 is hex 73B, which is 1851.
    strings[2568] = ModelStrings.decode(1851, -25020);
    strings[2569] = ModelStrings.decode(1850, -306);
    strings[2570] = ModelStrings.decode(1849, 6134);
    strings[2571] = ModelStrings.decode(1848, 13469);
    strings[2572] = ModelStrings.decode(1855, 14405);
    strings[2573] = ModelStrings.decode(1854, -18832);
    strings[2574] = ModelStrings.decode(1853, 32638);
    strings[2575] = ModelStrings.decode(1852, 11404);

    // 2576 is hex A10, and A10 XOR D33 is hex 723, which is 1827, or 1843 minus 16.
    strings[2576] = ModelStrings.decode(1827, 20668);
    strings[2577] = ModelStrings.decode(1826, -9020);
    strings[2578] = ModelStrings.decode(1825, -16523);
    strings[2579] = ModelStrings.decode(1824, 13768);
    strings[2580] = ModelStrings.decode(1831, -5742);
    strings[2581] = ModelStrings.decode(1830, -24308);
    strings[2582] = ModelStrings.decode(1829, 25302);
    strings[2583] = ModelStrings.decode(1828, -9010);

    // 2584 is hex A18, and A18 XOR D33 is hex 72B, which is 1835.
    strings[2584] = ModelStrings.decode(1835, -18855);
    strings[2585] = ModelStrings.decode(1834, -13115);
    strings[2586] = ModelStrings.decode(1833, -29645);
    strings[2587] = ModelStrings.decode(1832, 21480);
    strings[2588] = ModelStrings.decode(1839, 17533);
    strings[2589] = ModelStrings.decode(1838, -23876);
    strings[2590] = ModelStrings.decode(1837, 24337);
    strings[2591] = ModelStrings.decode(1836, -9341);

    // 2592 is hex A20, and A20 XOR D33 is hex 713, which is 1811, or 1843 minus 32.
    strings[2592] = ModelStrings.decode(1811, -30102);
    strings[2593] = ModelStrings.decode(1810, -1450);
    strings[2594] = ModelStrings.decode(1809, 29520);
    strings[2595] = ModelStrings.decode(1808, 6418);
    strings[2596] = ModelStrings.decode(1815, -30557);
    strings[2597] = ModelStrings.decode(1814, -24971);
    strings[2598] = ModelStrings.decode(1813, 20922);
    strings[2599] = ModelStrings.decode(1812, 1697);

    // 2600 is hex A28, and A28 XOR D33 is hex 71B, which is 1819.
    strings[2600] = ModelStrings.decode(1819, -6789);
    strings[2601] = ModelStrings.decode(1818, -13591);
    strings[2602] = ModelStrings.decode(1817, -26295);
    strings[2603] = ModelStrings.decode(1816, 12427);
    strings[2604] = ModelStrings.decode(1823, 29373);
    strings[2605] = ModelStrings.decode(1822, 11125);
    strings[2606] = ModelStrings.decode(1821, -14462);
    strings[2607] = ModelStrings.decode(1820, 131);

    // 2608 is hex A30, and A30 XOR D33 is hex 703, which is 1795. With both the 16 and 32 bits
    // cancelled, this sixteen takes 1792..1807.
    strings[2608] = ModelStrings.decode(1795, 10385);
    strings[2609] = ModelStrings.decode(1794, 960);
    strings[2610] = ModelStrings.decode(1793, -10782);
    // 2611 is hex A33, and A33 XOR D33 is hex 700, which is 1792, the lowest first argument of
    // 2560..2815. It falls where the low byte of the slot equals that of 3379, hex 33.
    strings[2611] = ModelStrings.decode(1792, -6201);
    strings[2612] = ModelStrings.decode(1799, -1624);
    strings[2613] = ModelStrings.decode(1798, -21726);
    strings[2614] = ModelStrings.decode(1797, -28741);
    strings[2615] = ModelStrings.decode(1796, -24135);

    // 2616 is hex A38, and A38 XOR D33 is hex 70B, which is 1803. Slots 2560..2623 together fill
    // 1792..1855.
    strings[2616] = ModelStrings.decode(1803, -29887);
    strings[2617] = ModelStrings.decode(1802, -31957);
    strings[2618] = ModelStrings.decode(1801, -17066);
    strings[2619] = ModelStrings.decode(1800, 11079);
    strings[2620] = ModelStrings.decode(1807, 949);
    strings[2621] = ModelStrings.decode(1806, -870);
    strings[2622] = ModelStrings.decode(1805, 13467);
    strings[2623] = ModelStrings.decode(1804, -16265);

    // 2624 is hex A40, and A40 XOR D33 is hex 773, which is 1907. That is 1843 plus 64, because
    // the 64 bit of the slot is not in 3379. The block 2624..2687 covers 1856..1919.
    strings[2624] = ModelStrings.decode(1907, 24938);
    strings[2625] = ModelStrings.decode(1906, -29389);
    strings[2626] = ModelStrings.decode(1905, 1262);
    strings[2627] = ModelStrings.decode(1904, 24270);
    strings[2628] = ModelStrings.decode(1911, 21291);
    strings[2629] = ModelStrings.decode(1910, -22159);
    strings[2630] = ModelStrings.decode(1909, 7815);
    strings[2631] = ModelStrings.decode(1908, 31646);

    // 2632 is hex A48, and A48 XOR D33 is hex 77B, which is 1915.
    strings[2632] = ModelStrings.decode(1915, 14494);
    strings[2633] = ModelStrings.decode(1914, 3602);
    strings[2634] = ModelStrings.decode(1913, 9969);
    strings[2635] = ModelStrings.decode(1912, -163);
    strings[2636] = ModelStrings.decode(1919, 20623);
    strings[2637] = ModelStrings.decode(1918, 7601);
    strings[2638] = ModelStrings.decode(1917, 12991);
    strings[2639] = ModelStrings.decode(1916, 29058);

    // 2640 is hex A50, and A50 XOR D33 is hex 763, which is 1891, or 1907 minus 16.
    strings[2640] = ModelStrings.decode(1891, -1991);
    strings[2641] = ModelStrings.decode(1890, -7086);
    strings[2642] = ModelStrings.decode(1889, 15311);
    strings[2643] = ModelStrings.decode(1888, 15599);
    strings[2644] = ModelStrings.decode(1895, 23297);
    strings[2645] = ModelStrings.decode(1894, -15315);
    strings[2646] = ModelStrings.decode(1893, 13955);
    strings[2647] = ModelStrings.decode(1892, 1571);

    // 2648 is hex A58, and A58 XOR D33 is hex 76B, which is 1899.
    strings[2648] = ModelStrings.decode(1899, 20015);
    strings[2649] = ModelStrings.decode(1898, 29422);
    strings[2650] = ModelStrings.decode(1897, -3649);
    strings[2651] = ModelStrings.decode(1896, -31880);
    strings[2652] = ModelStrings.decode(1903, 29101);
    strings[2653] = ModelStrings.decode(1902, 28736);
    strings[2654] = ModelStrings.decode(1901, -31616);
    strings[2655] = ModelStrings.decode(1900, 14898);

    // 2656 is hex A60, and A60 XOR D33 is hex 753, which is 1875, or 1907 minus 32.
    strings[2656] = ModelStrings.decode(1875, 10056);
    strings[2657] = ModelStrings.decode(1874, 22586);
    strings[2658] = ModelStrings.decode(1873, 31875);
    strings[2659] = ModelStrings.decode(1872, 14970);
    strings[2660] = ModelStrings.decode(1879, -21731);
    strings[2661] = ModelStrings.decode(1878, -16650);
    strings[2662] = ModelStrings.decode(1877, -32311);
    strings[2663] = ModelStrings.decode(1876, -23019);

    // 2664 is hex A68, and A68 XOR D33 is hex 75B, which is 1883.
    strings[2664] = ModelStrings.decode(1883, -3025);
    strings[2665] = ModelStrings.decode(1882, -12546);
    strings[2666] = ModelStrings.decode(1881, 31121);
    strings[2667] = ModelStrings.decode(1880, -25535);
    strings[2668] = ModelStrings.decode(1887, 12402);
    strings[2669] = ModelStrings.decode(1886, 10464);
    strings[2670] = ModelStrings.decode(1885, 24161);
    strings[2671] = ModelStrings.decode(1884, 8752);

    // 2672 is hex A70, and A70 XOR D33 is hex 743, which is 1859. Three slots later, 2675 gives
    // 1856, the bottom of 1856..1919.
    strings[2672] = ModelStrings.decode(1859, 10951);
    strings[2673] = ModelStrings.decode(1858, 4669);
    strings[2674] = ModelStrings.decode(1857, 7668);
    strings[2675] = ModelStrings.decode(1856, -21474);
    strings[2676] = ModelStrings.decode(1863, 8035);
    strings[2677] = ModelStrings.decode(1862, -15127);
    strings[2678] = ModelStrings.decode(1861, -11116);
    strings[2679] = ModelStrings.decode(1860, -25191);

    // 2680 is hex A78, and A78 XOR D33 is hex 74B, which is 1867.
    strings[2680] = ModelStrings.decode(1867, 7064);
    strings[2681] = ModelStrings.decode(1866, 23781);
    strings[2682] = ModelStrings.decode(1865, -25631);
    strings[2683] = ModelStrings.decode(1864, 30945);
    strings[2684] = ModelStrings.decode(1871, 19714);
    strings[2685] = ModelStrings.decode(1870, -28774);
    strings[2686] = ModelStrings.decode(1869, 9473);
    strings[2687] = ModelStrings.decode(1868, -28036);

    // 2688 is hex A80, and A80 XOR D33 is hex 7B3, which is 1971. That is 128 above 1843 because
    // the 128 bit passes through. The block 2688..2751 covers 1920..1983.
    strings[2688] = ModelStrings.decode(1971, -10023);
    strings[2689] = ModelStrings.decode(1970, -5090);
    strings[2690] = ModelStrings.decode(1969, -18138);
    strings[2691] = ModelStrings.decode(1968, -7144);
    strings[2692] = ModelStrings.decode(1975, 32637);
    strings[2693] = ModelStrings.decode(1974, -12099);
    strings[2694] = ModelStrings.decode(1973, -6769);
    strings[2695] = ModelStrings.decode(1972, 23283);

    // 2696 is hex A88, and A88 XOR D33 is hex 7BB, which is 1979.
    strings[2696] = ModelStrings.decode(1979, -26738);
    strings[2697] = ModelStrings.decode(1978, -25211);
    strings[2698] = ModelStrings.decode(1977, -12129);
    strings[2699] = ModelStrings.decode(1976, 20377);
    strings[2700] = ModelStrings.decode(1983, -16716);
    strings[2701] = ModelStrings.decode(1982, -13303);
    strings[2702] = ModelStrings.decode(1981, 30074);
    strings[2703] = ModelStrings.decode(1980, 15387);

    // 2704 is hex A90, and A90 XOR D33 is hex 7A3, which is 1955, or 1971 minus 16.
    strings[2704] = ModelStrings.decode(1955, -28104);
    strings[2705] = ModelStrings.decode(1954, 30635);
    strings[2706] = ModelStrings.decode(1953, 5580);
    strings[2707] = ModelStrings.decode(1952, 17320);
    strings[2708] = ModelStrings.decode(1959, -30300);
    strings[2709] = ModelStrings.decode(1958, 21600);
    strings[2710] = ModelStrings.decode(1957, -24773);
    strings[2711] = ModelStrings.decode(1956, -7720);

    // 2712 is hex A98, and A98 XOR D33 is hex 7AB, which is 1963.
    strings[2712] = ModelStrings.decode(1963, -5205);
    strings[2713] = ModelStrings.decode(1962, -22172);
    strings[2714] = ModelStrings.decode(1961, -32641);
    strings[2715] = ModelStrings.decode(1960, -19045);
    strings[2716] = ModelStrings.decode(1967, -375);
    strings[2717] = ModelStrings.decode(1966, -8416);
    strings[2718] = ModelStrings.decode(1965, 14950);
    strings[2719] = ModelStrings.decode(1964, -16351);

    // 2720 is hex AA0, and AA0 XOR D33 is hex 793, which is 1939, or 1971 minus 32.
    strings[2720] = ModelStrings.decode(1939, 4699);
    strings[2721] = ModelStrings.decode(1938, -6878);
    strings[2722] = ModelStrings.decode(1937, -32555);
    strings[2723] = ModelStrings.decode(1936, -2715);
    strings[2724] = ModelStrings.decode(1943, 1765);
    strings[2725] = ModelStrings.decode(1942, -12249);
    strings[2726] = ModelStrings.decode(1941, -25725);
    strings[2727] = ModelStrings.decode(1940, 13228);

    // 2728 is hex AA8, and AA8 XOR D33 is hex 79B, which is 1947.
    strings[2728] = ModelStrings.decode(1947, 31004);
    strings[2729] = ModelStrings.decode(1946, -11142);
    strings[2730] = ModelStrings.decode(1945, -19805);
    strings[2731] = ModelStrings.decode(1944, 20573);
    strings[2732] = ModelStrings.decode(1951, 22826);
    strings[2733] = ModelStrings.decode(1950, -8526);
    strings[2734] = ModelStrings.decode(1949, -11547);
    strings[2735] = ModelStrings.decode(1948, 30992);

    // 2736 is hex AB0, and AB0 XOR D33 is hex 783, which is 1923.
    strings[2736] = ModelStrings.decode(1923, 25427);
    strings[2737] = ModelStrings.decode(1922, 30026);
    strings[2738] = ModelStrings.decode(1921, -8691);
    // 2739 is hex AB3, and AB3 XOR D33 is hex 780, which is 1920, the lowest value of 2688..2751.
    strings[2739] = ModelStrings.decode(1920, -8765);
    strings[2740] = ModelStrings.decode(1927, 1626);
    strings[2741] = ModelStrings.decode(1926, 5407);
    strings[2742] = ModelStrings.decode(1925, -9549);
    strings[2743] = ModelStrings.decode(1924, 9931);

    // 2744 is hex AB8, and AB8 XOR D33 is hex 78B, which is 1931.
    strings[2744] = ModelStrings.decode(1931, -2840);
    strings[2745] = ModelStrings.decode(1930, -22792);
    strings[2746] = ModelStrings.decode(1929, -14734);
    strings[2747] = ModelStrings.decode(1928, -25099);
    strings[2748] = ModelStrings.decode(1935, -5136);
    strings[2749] = ModelStrings.decode(1934, 25851);
    strings[2750] = ModelStrings.decode(1933, 20247);
    strings[2751] = ModelStrings.decode(1932, -19011);

    // 2752 is hex AC0, and AC0 XOR D33 is hex 7F3, which is 2035. This 64-block holds the highest
    // first arguments in the 2560..2815 stretch, from 1984 to 2047.
    strings[2752] = ModelStrings.decode(2035, -14981);
    // 2753 is hex AC1, and AC1 XOR D33 is hex 7F2, which is 2034. Every slot from 2262 to 4095 has
    // the 2048 bit set, and it cancels the 2048 bit of 3379, so all their first arguments stay
    // below 2048.
    strings[2753] = ModelStrings.decode(2034, -5940);
    strings[2754] = ModelStrings.decode(2033, -30265);
    strings[2755] = ModelStrings.decode(2032, 30483);
    strings[2756] = ModelStrings.decode(2039, -11765);
    strings[2757] = ModelStrings.decode(2038, -13453);
    strings[2758] = ModelStrings.decode(2037, -7890);
    strings[2759] = ModelStrings.decode(2036, 13510);

    // 2760 is hex AC8, and AC8 XOR D33 is hex 7FB, which is 2043.
    strings[2760] = ModelStrings.decode(2043, 11414);
    strings[2761] = ModelStrings.decode(2042, -16917);
    strings[2762] = ModelStrings.decode(2041, -8422);
    strings[2763] = ModelStrings.decode(2040, 24639);
    // 2764 is hex ACC, and ACC XOR D33 is hex 7FF, which is 2047. This is the largest first
    // argument for any slot below 4096, and this slot is the only one that reaches it.
    strings[2764] = ModelStrings.decode(2047, 8049);
    strings[2765] = ModelStrings.decode(2046, 32067);
    strings[2766] = ModelStrings.decode(2045, 25191);
    strings[2767] = ModelStrings.decode(2044, 5591);

    // 2768 is hex AD0, and AD0 XOR D33 is hex 7E3, which is 2019, or 2035 minus 16.
    strings[2768] = ModelStrings.decode(2019, 15993);
    strings[2769] = ModelStrings.decode(2018, -4431);
    strings[2770] = ModelStrings.decode(2017, 8766);
    strings[2771] = ModelStrings.decode(2016, 17655);
    strings[2772] = ModelStrings.decode(2023, 28809);
    strings[2773] = ModelStrings.decode(2022, -3755);
    strings[2774] = ModelStrings.decode(2021, 7266);
    strings[2775] = ModelStrings.decode(2020, 27396);

    // 2776 is hex AD8, and AD8 XOR D33 is hex 7EB, which is 2027.
    strings[2776] = ModelStrings.decode(2027, -24127);
    strings[2777] = ModelStrings.decode(2026, -12767);
    strings[2778] = ModelStrings.decode(2025, -8813);
    strings[2779] = ModelStrings.decode(2024, -25811);
    strings[2780] = ModelStrings.decode(2031, -21281);
    strings[2781] = ModelStrings.decode(2030, 14132);
    strings[2782] = ModelStrings.decode(2029, 25645);
    strings[2783] = ModelStrings.decode(2028, 5713);

    // 2784 is hex AE0, and AE0 XOR D33 is hex 7D3, which is 2003, or 2035 minus 32.
    strings[2784] = ModelStrings.decode(2003, -17108);
    strings[2785] = ModelStrings.decode(2002, 17563);
    strings[2786] = ModelStrings.decode(2001, 2592);
    strings[2787] = ModelStrings.decode(2000, 15481);
    strings[2788] = ModelStrings.decode(2007, -7125);
    strings[2789] = ModelStrings.decode(2006, -32130);
    strings[2790] = ModelStrings.decode(2005, -4673);
    strings[2791] = ModelStrings.decode(2004, -17303);

    // 2792 is hex AE8, and AE8 XOR D33 is hex 7DB, which is 2011.
    strings[2792] = ModelStrings.decode(2011, 8260);
    strings[2793] = ModelStrings.decode(2010, -1321);
    strings[2794] = ModelStrings.decode(2009, 30140);
    strings[2795] = ModelStrings.decode(2008, -26560);
    strings[2796] = ModelStrings.decode(2015, 23950);
    strings[2797] = ModelStrings.decode(2014, 11890);
    strings[2798] = ModelStrings.decode(2013, 31285);
    strings[2799] = ModelStrings.decode(2012, -4383);

    // 2800 is hex AF0, and AF0 XOR D33 is hex 7C3, which is 1987.
    strings[2800] = ModelStrings.decode(1987, 4565);
    strings[2801] = ModelStrings.decode(1986, 11266);
    strings[2802] = ModelStrings.decode(1985, -3356);
    // 2803 is hex AF3, and AF3 XOR D33 is hex 7C0, which is 1984, the lowest value of the block
    // 1984..2047.
    strings[2803] = ModelStrings.decode(1984, 18324);
    strings[2804] = ModelStrings.decode(1991, -17340);
    strings[2805] = ModelStrings.decode(1990, 4488);
    strings[2806] = ModelStrings.decode(1989, -30237);
    strings[2807] = ModelStrings.decode(1988, -27559);

    // 2808 is hex AF8, and AF8 XOR D33 is hex 7CB, which is 1995.
    strings[2808] = ModelStrings.decode(1995, 15351);
    strings[2809] = ModelStrings.decode(1994, 1185);
    strings[2810] = ModelStrings.decode(1993, 6994);
    strings[2811] = ModelStrings.decode(1992, 422);
    strings[2812] = ModelStrings.decode(1999, -4113);
    strings[2813] = ModelStrings.decode(1998, -1296);
    strings[2814] = ModelStrings.decode(1997, -18507);
    // 2815 is hex AFF, and AFF XOR D33 is hex 7CC, which is 1996. This closes the 2560..2815
    // stretch, which used each value in 1792..2047 exactly once.
    strings[2815] = ModelStrings.decode(1996, 5970);

    // 2816 is hex B00, and B00 XOR D33 is hex 633, which is 1587. Bit 256 of the slot now flips
    // against bit 256 of 3379, so this 256-slot stretch maps onto 1536..1791.
    strings[2816] = ModelStrings.decode(1587, -17453);
    // 2817 is hex B01, and B01 XOR D33 is hex 632, which is 1586. The top hex digits B and D
    // combine to 6, so this stretch is based at 1536, hex 600.
    strings[2817] = ModelStrings.decode(1586, 16180);
    strings[2818] = ModelStrings.decode(1585, 16633);
    strings[2819] = ModelStrings.decode(1584, -19918);
    strings[2820] = ModelStrings.decode(1591, -28783);
    strings[2821] = ModelStrings.decode(1590, 5054);
    strings[2822] = ModelStrings.decode(1589, 29698);
    strings[2823] = ModelStrings.decode(1588, 15550);

    // 2824 is hex B08, and B08 XOR D33 is hex 63B, which is 1595.
    strings[2824] = ModelStrings.decode(1595, 11957);
    strings[2825] = ModelStrings.decode(1594, -17404);
    strings[2826] = ModelStrings.decode(1593, -24668);
    strings[2827] = ModelStrings.decode(1592, 23405);
    strings[2828] = ModelStrings.decode(1599, 22047);
    strings[2829] = ModelStrings.decode(1598, 11183);
    strings[2830] = ModelStrings.decode(1597, -8331);
    strings[2831] = ModelStrings.decode(1596, 16225);

    // 2832 is hex B10, and B10 XOR D33 is hex 623, which is 1571, or 1587 minus 16.
    strings[2832] = ModelStrings.decode(1571, -29951);
    strings[2833] = ModelStrings.decode(1570, -12469);
    strings[2834] = ModelStrings.decode(1569, 25593);
    strings[2835] = ModelStrings.decode(1568, 27331);
    strings[2836] = ModelStrings.decode(1575, -17857);
    strings[2837] = ModelStrings.decode(1574, -29613);
    strings[2838] = ModelStrings.decode(1573, 16124);
    strings[2839] = ModelStrings.decode(1572, -12886);

    // 2840 is hex B18, and B18 XOR D33 is hex 62B, which is 1579.
    strings[2840] = ModelStrings.decode(1579, -4550);
    strings[2841] = ModelStrings.decode(1578, -16974);
    strings[2842] = ModelStrings.decode(1577, 15535);
    strings[2843] = ModelStrings.decode(1576, 211);
    strings[2844] = ModelStrings.decode(1583, -24977);
    strings[2845] = ModelStrings.decode(1582, -474);
    strings[2846] = ModelStrings.decode(1581, -23044);
    strings[2847] = ModelStrings.decode(1580, -13744);

    // 2848 is hex B20, and B20 XOR D33 is hex 613, which is 1555, or 1587 minus 32.
    strings[2848] = ModelStrings.decode(1555, 20692);
    strings[2849] = ModelStrings.decode(1554, 20627);
    strings[2850] = ModelStrings.decode(1553, 21753);
    strings[2851] = ModelStrings.decode(1552, -24913);
    strings[2852] = ModelStrings.decode(1559, 32373);
    strings[2853] = ModelStrings.decode(1558, -23724);
    strings[2854] = ModelStrings.decode(1557, -17793);
    strings[2855] = ModelStrings.decode(1556, 22);

    // 2856 is hex B28, and B28 XOR D33 is hex 61B, which is 1563.
    strings[2856] = ModelStrings.decode(1563, -1642);
    strings[2857] = ModelStrings.decode(1562, -31862);
    strings[2858] = ModelStrings.decode(1561, -14232);
    strings[2859] = ModelStrings.decode(1560, -11283);
    strings[2860] = ModelStrings.decode(1567, 17549);
    strings[2861] = ModelStrings.decode(1566, -1933);
    strings[2862] = ModelStrings.decode(1565, 15991);
    strings[2863] = ModelStrings.decode(1564, 32441);

    // 2864 is hex B30, and B30 XOR D33 is hex 603, which is 1539.
    strings[2864] = ModelStrings.decode(1539, -25239);
    strings[2865] = ModelStrings.decode(1538, 27633);
    strings[2866] = ModelStrings.decode(1537, 13308);
    // 2867 is hex B33, and B33 XOR D33 is hex 600, which is 1536, the lowest first argument of
    // 2816..3071.
    strings[2867] = ModelStrings.decode(1536, -18196);
    strings[2868] = ModelStrings.decode(1543, -12316);
    strings[2869] = ModelStrings.decode(1542, 25513);
    strings[2870] = ModelStrings.decode(1541, -24294);
    strings[2871] = ModelStrings.decode(1540, 20736);

    // 2872 is hex B38, and B38 XOR D33 is hex 60B, which is 1547. Slots 2816..2879 fill
    // 1536..1599.
    strings[2872] = ModelStrings.decode(1547, -25651);
    strings[2873] = ModelStrings.decode(1546, 25569);
    strings[2874] = ModelStrings.decode(1545, -15638);
    strings[2875] = ModelStrings.decode(1544, -13095);
    strings[2876] = ModelStrings.decode(1551, 29930);
    strings[2877] = ModelStrings.decode(1550, 24127);
    strings[2878] = ModelStrings.decode(1549, 18344);
    strings[2879] = ModelStrings.decode(1548, 13486);

    // 2880 is hex B40, and B40 XOR D33 is hex 673, which is 1651, or 1587 plus 64, since the 64
    // bit passes through.
    strings[2880] = ModelStrings.decode(1651, 15342);
    strings[2881] = ModelStrings.decode(1650, 2743);
    strings[2882] = ModelStrings.decode(1649, -21696);
    strings[2883] = ModelStrings.decode(1648, 24105);
    strings[2884] = ModelStrings.decode(1655, -11695);
    strings[2885] = ModelStrings.decode(1654, 4245);
    strings[2886] = ModelStrings.decode(1653, 12234);
    strings[2887] = ModelStrings.decode(1652, 6840);

    // 2888 is hex B48, and B48 XOR D33 is hex 67B, which is 1659.
    strings[2888] = ModelStrings.decode(1659, -26456);
    strings[2889] = ModelStrings.decode(1658, -15513);
    strings[2890] = ModelStrings.decode(1657, 15233);
    strings[2891] = ModelStrings.decode(1656, -24926);
    strings[2892] = ModelStrings.decode(1663, 23409);
    strings[2893] = ModelStrings.decode(1662, 28515);
    strings[2894] = ModelStrings.decode(1661, -10156);
    strings[2895] = ModelStrings.decode(1660, -32064);

    // 2896 is hex B50, and B50 XOR D33 is hex 663, which is 1635, or 1651 minus 16.
    strings[2896] = ModelStrings.decode(1635, -27673);
    strings[2897] = ModelStrings.decode(1634, -12496);
    strings[2898] = ModelStrings.decode(1633, 299);
    strings[2899] = ModelStrings.decode(1632, -16658);
    strings[2900] = ModelStrings.decode(1639, 6669);
    strings[2901] = ModelStrings.decode(1638, 18408);
    strings[2902] = ModelStrings.decode(1637, 16512);
    strings[2903] = ModelStrings.decode(1636, -21697);

    // 2904 is hex B58, and B58 XOR D33 is hex 66B, which is 1643.
    strings[2904] = ModelStrings.decode(1643, 26069);
    strings[2905] = ModelStrings.decode(1642, 15461);
    strings[2906] = ModelStrings.decode(1641, 24401);
    strings[2907] = ModelStrings.decode(1640, -24557);
    strings[2908] = ModelStrings.decode(1647, 19027);
    strings[2909] = ModelStrings.decode(1646, -6507);
    strings[2910] = ModelStrings.decode(1645, 12014);
    strings[2911] = ModelStrings.decode(1644, -5914);

    // 2912 is hex B60, and B60 XOR D33 is hex 653, which is 1619, or 1651 minus 32.
    strings[2912] = ModelStrings.decode(1619, 7433);
    strings[2913] = ModelStrings.decode(1618, 29854);
    strings[2914] = ModelStrings.decode(1617, 2085);
    strings[2915] = ModelStrings.decode(1616, -15800);
    strings[2916] = ModelStrings.decode(1623, -543);
    strings[2917] = ModelStrings.decode(1622, 23876);
    strings[2918] = ModelStrings.decode(1621, 14093);
    strings[2919] = ModelStrings.decode(1620, 25294);

    // 2920 is hex B68, and B68 XOR D33 is hex 65B, which is 1627.
    strings[2920] = ModelStrings.decode(1627, 18360);
    strings[2921] = ModelStrings.decode(1626, 27900);
    strings[2922] = ModelStrings.decode(1625, -7180);
    strings[2923] = ModelStrings.decode(1624, 22983);
    strings[2924] = ModelStrings.decode(1631, -3281);
    strings[2925] = ModelStrings.decode(1630, -31965);
    strings[2926] = ModelStrings.decode(1629, -18914);
    strings[2927] = ModelStrings.decode(1628, 5232);

    // 2928 is hex B70, and B70 XOR D33 is hex 643, which is 1603.
    strings[2928] = ModelStrings.decode(1603, -13550);
    strings[2929] = ModelStrings.decode(1602, 8805);
    strings[2930] = ModelStrings.decode(1601, -17119);
    strings[2931] = ModelStrings.decode(1600, -27282);
    strings[2932] = ModelStrings.decode(1607, 5717);
    strings[2933] = ModelStrings.decode(1606, 14293);
    strings[2934] = ModelStrings.decode(1605, -1652);
    strings[2935] = ModelStrings.decode(1604, -22676);

    // 2936 is hex B78, and B78 XOR D33 is hex 64B, which is 1611.
    strings[2936] = ModelStrings.decode(1611, 16828);
    strings[2937] = ModelStrings.decode(1610, -17960);
    strings[2938] = ModelStrings.decode(1609, 20457);
    strings[2939] = ModelStrings.decode(1608, 8957);
    strings[2940] = ModelStrings.decode(1615, 5876);
    strings[2941] = ModelStrings.decode(1614, -2593);
    strings[2942] = ModelStrings.decode(1613, 20728);
    strings[2943] = ModelStrings.decode(1612, 23925);

    // 2944 is hex B80, and B80 XOR D33 is hex 6B3, which is 1715, or 1587 plus 128. The block
    // 2944..3007 covers 1664..1727.
    strings[2944] = ModelStrings.decode(1715, 1725);
    strings[2945] = ModelStrings.decode(1714, -32389);
    strings[2946] = ModelStrings.decode(1713, -14327);
    strings[2947] = ModelStrings.decode(1712, -10839);
    strings[2948] = ModelStrings.decode(1719, 2193);
    strings[2949] = ModelStrings.decode(1718, 26907);
    strings[2950] = ModelStrings.decode(1717, 16070);
    strings[2951] = ModelStrings.decode(1716, -29114);

    // 2952 is hex B88, and B88 XOR D33 is hex 6BB, which is 1723.
    strings[2952] = ModelStrings.decode(1723, 31996);
    strings[2953] = ModelStrings.decode(1722, 24947);
    strings[2954] = ModelStrings.decode(1721, 10233);
    strings[2955] = ModelStrings.decode(1720, -32320);
    strings[2956] = ModelStrings.decode(1727, 20770);
    strings[2957] = ModelStrings.decode(1726, -18723);
    strings[2958] = ModelStrings.decode(1725, 12391);
    strings[2959] = ModelStrings.decode(1724, 13643);

    // 2960 is hex B90, and B90 XOR D33 is hex 6A3, which is 1699.
    strings[2960] = ModelStrings.decode(1699, -27242);
    strings[2961] = ModelStrings.decode(1698, -6848);
    strings[2962] = ModelStrings.decode(1697, 23190);
    strings[2963] = ModelStrings.decode(1696, -15628);
    strings[2964] = ModelStrings.decode(1703, -27971);
    strings[2965] = ModelStrings.decode(1702, 19885);
    strings[2966] = ModelStrings.decode(1701, 268);
    strings[2967] = ModelStrings.decode(1700, 23061);

    // 2968 is hex B98, and B98 XOR D33 is hex 6AB, which is 1707.
    strings[2968] = ModelStrings.decode(1707, -1298);
    strings[2969] = ModelStrings.decode(1706, 29363);
    strings[2970] = ModelStrings.decode(1705, -19415);
    strings[2971] = ModelStrings.decode(1704, 1611);
    strings[2972] = ModelStrings.decode(1711, -15318);
    strings[2973] = ModelStrings.decode(1710, 15237);
    strings[2974] = ModelStrings.decode(1709, 19612);
    strings[2975] = ModelStrings.decode(1708, -2169);

    // 2976 is hex BA0, and BA0 XOR D33 is hex 693, which is 1683.
    strings[2976] = ModelStrings.decode(1683, -17756);
    strings[2977] = ModelStrings.decode(1682, -9434);
    strings[2978] = ModelStrings.decode(1681, -11809);
    strings[2979] = ModelStrings.decode(1680, 17155);
    strings[2980] = ModelStrings.decode(1687, 18781);
    strings[2981] = ModelStrings.decode(1686, 20731);
    strings[2982] = ModelStrings.decode(1685, 3042);
    strings[2983] = ModelStrings.decode(1684, 12746);

    // 2984 is hex BA8, and BA8 XOR D33 is hex 69B, which is 1691.
    strings[2984] = ModelStrings.decode(1691, 8349);
    strings[2985] = ModelStrings.decode(1690, 26013);
    strings[2986] = ModelStrings.decode(1689, -18516);
    strings[2987] = ModelStrings.decode(1688, 28459);
    strings[2988] = ModelStrings.decode(1695, 13457);
    strings[2989] = ModelStrings.decode(1694, 11621);
    strings[2990] = ModelStrings.decode(1693, 15998);
    strings[2991] = ModelStrings.decode(1692, -20201);

    // 2992 is hex BB0, and BB0 XOR D33 is hex 683, which is 1667.
    strings[2992] = ModelStrings.decode(1667, -27089);
    strings[2993] = ModelStrings.decode(1666, 17994);
    strings[2994] = ModelStrings.decode(1665, -14994);
    strings[2995] = ModelStrings.decode(1664, -19787);
    strings[2996] = ModelStrings.decode(1671, -28116);
    strings[2997] = ModelStrings.decode(1670, 28207);
    strings[2998] = ModelStrings.decode(1669, -14001);
    strings[2999] = ModelStrings.decode(1668, 4781);

    // 3000 is hex BB8, and BB8 XOR D33 is hex 68B, which is 1675.
    strings[3000] = ModelStrings.decode(1675, 23260);
    strings[3001] = ModelStrings.decode(1674, 4763);
    strings[3002] = ModelStrings.decode(1673, 701);
    strings[3003] = ModelStrings.decode(1672, -29704);
    strings[3004] = ModelStrings.decode(1679, -32607);
    strings[3005] = ModelStrings.decode(1678, 19909);
    strings[3006] = ModelStrings.decode(1677, 31468);
    strings[3007] = ModelStrings.decode(1676, -19378);

    // 3008 is hex BC0, and BC0 XOR D33 is hex 6F3, which is 1779, or 1587 plus 192, since both the
    // 64 and 128 bits pass through.
    strings[3008] = ModelStrings.decode(1779, 5581);
    strings[3009] = ModelStrings.decode(1778, 4098);
    strings[3010] = ModelStrings.decode(1777, 26774);
    strings[3011] = ModelStrings.decode(1776, -25555);
    strings[3012] = ModelStrings.decode(1783, -876);
    strings[3013] = ModelStrings.decode(1782, 1623);
    strings[3014] = ModelStrings.decode(1781, -16275);
    strings[3015] = ModelStrings.decode(1780, 19746);

    // 3016 is hex BC8, and BC8 XOR D33 is hex 6FB, which is 1787.
    strings[3016] = ModelStrings.decode(1787, 18348);
    strings[3017] = ModelStrings.decode(1786, -13167);
    strings[3018] = ModelStrings.decode(1785, 17311);
    strings[3019] = ModelStrings.decode(1784, 7053);
    // 3020 is hex BCC, and BCC XOR D33 is hex 6FF, which is 1791, the largest first argument of
    // 2816..3071.
    strings[3020] = ModelStrings.decode(1791, 9587);
    strings[3021] = ModelStrings.decode(1790, 12487);
    strings[3022] = ModelStrings.decode(1789, 5139);
    strings[3023] = ModelStrings.decode(1788, -12370);

    // 3024 is hex BD0, and BD0 XOR D33 is hex 6E3, which is 1763.
    strings[3024] = ModelStrings.decode(1763, 28364);
    strings[3025] = ModelStrings.decode(1762, -22626);
    strings[3026] = ModelStrings.decode(1761, -4897);
    strings[3027] = ModelStrings.decode(1760, 7456);
    strings[3028] = ModelStrings.decode(1767, -14433);
    strings[3029] = ModelStrings.decode(1766, 15323);
    strings[3030] = ModelStrings.decode(1765, -3751);
    strings[3031] = ModelStrings.decode(1764, 1425);

    // 3032 is hex BD8, and BD8 XOR D33 is hex 6EB, which is 1771.
    strings[3032] = ModelStrings.decode(1771, 27643);
    strings[3033] = ModelStrings.decode(1770, 19667);
    strings[3034] = ModelStrings.decode(1769, -23929);
    strings[3035] = ModelStrings.decode(1768, -21270);
    strings[3036] = ModelStrings.decode(1775, -24034);
    strings[3037] = ModelStrings.decode(1774, 18662);
    strings[3038] = ModelStrings.decode(1773, 15357);
    strings[3039] = ModelStrings.decode(1772, 7815);

    // 3040 is hex BE0, and BE0 XOR D33 is hex 6D3, which is 1747.
    strings[3040] = ModelStrings.decode(1747, -590);
    strings[3041] = ModelStrings.decode(1746, -14115);
    strings[3042] = ModelStrings.decode(1745, -30701);
    strings[3043] = ModelStrings.decode(1744, 5021);
    strings[3044] = ModelStrings.decode(1751, 16377);
    strings[3045] = ModelStrings.decode(1750, 24852);
    strings[3046] = ModelStrings.decode(1749, -13502);
    strings[3047] = ModelStrings.decode(1748, -1594);

    // 3048 is hex BE8, and BE8 XOR D33 is hex 6DB, which is 1755.
    strings[3048] = ModelStrings.decode(1755, -21524);
    strings[3049] = ModelStrings.decode(1754, -24887);
    strings[3050] = ModelStrings.decode(1753, 28821);
    strings[3051] = ModelStrings.decode(1752, -15863);
    strings[3052] = ModelStrings.decode(1759, 9075);
    strings[3053] = ModelStrings.decode(1758, -16392);
    strings[3054] = ModelStrings.decode(1757, -17993);
    strings[3055] = ModelStrings.decode(1756, -4944);

    // 3056 is hex BF0, and BF0 XOR D33 is hex 6C3, which is 1731.
    strings[3056] = ModelStrings.decode(1731, 20666);
    strings[3057] = ModelStrings.decode(1730, -20439);
    strings[3058] = ModelStrings.decode(1729, 25389);
    strings[3059] = ModelStrings.decode(1728, -29252);
    strings[3060] = ModelStrings.decode(1735, -6891);
    strings[3061] = ModelStrings.decode(1734, 18552);
    strings[3062] = ModelStrings.decode(1733, 4581);
    strings[3063] = ModelStrings.decode(1732, -30810);

    // 3064 is hex BF8, and BF8 XOR D33 is hex 6CB, which is 1739.
    strings[3064] = ModelStrings.decode(1739, 1825);
    strings[3065] = ModelStrings.decode(1738, -20366);
    strings[3066] = ModelStrings.decode(1737, -12344);
    strings[3067] = ModelStrings.decode(1736, -21757);
    strings[3068] = ModelStrings.decode(1743, 8677);
    strings[3069] = ModelStrings.decode(1742, 21064);
    strings[3070] = ModelStrings.decode(1741, -32534);
    // 3071 is hex BFF, and BFF XOR D33 is hex 6CC, which is 1740. All slots from 2262 up to here
    // received first arguments between 1024 and 2047. From 3072 on, the 1024 bit of the slot
    // cancels that of 3379 as well.
    strings[3071] = ModelStrings.decode(1740, -31644);

    // 3072 is hex C00, and C00 XOR D33 is hex 133, which is 307. Bit 1024 and bit 2048 of 3379 now
    // cancel the slot's own high bits, so 3072..3327 maps onto 256..511.
    strings[3072] = ModelStrings.decode(307, -17255);
    // 3073 is hex C01, and C01 XOR D33 is hex 132, which is 306. The top hex digits C and D
    // combine to 1, so this stretch is based at 256.
    strings[3073] = ModelStrings.decode(306, -13391);
    strings[3074] = ModelStrings.decode(305, -16481);
    strings[3075] = ModelStrings.decode(304, 13279);
    strings[3076] = ModelStrings.decode(311, -2860);
    strings[3077] = ModelStrings.decode(310, -21525);
    strings[3078] = ModelStrings.decode(309, -27798);
    strings[3079] = ModelStrings.decode(308, -29982);

    // 3080 is hex C08, and C08 XOR D33 is hex 13B, which is 315.
    strings[3080] = ModelStrings.decode(315, -8110);
    strings[3081] = ModelStrings.decode(314, 9368);
    strings[3082] = ModelStrings.decode(313, -24520);
    strings[3083] = ModelStrings.decode(312, 7577);
    strings[3084] = ModelStrings.decode(319, 27955);
    strings[3085] = ModelStrings.decode(318, 3409);
    strings[3086] = ModelStrings.decode(317, 5874);
    strings[3087] = ModelStrings.decode(316, -30273);

    // 3088 is hex C10, and C10 XOR D33 is hex 123, which is 291, or 307 minus 16.
    strings[3088] = ModelStrings.decode(291, 24189);
    strings[3089] = ModelStrings.decode(290, -16306);
    strings[3090] = ModelStrings.decode(289, -16356);
    strings[3091] = ModelStrings.decode(288, 29038);
    strings[3092] = ModelStrings.decode(295, 682);
    strings[3093] = ModelStrings.decode(294, 6498);
    strings[3094] = ModelStrings.decode(293, -9033);
    strings[3095] = ModelStrings.decode(292, 8392);

    // 3096 is hex C18, and C18 XOR D33 is hex 12B, which is 299.
    strings[3096] = ModelStrings.decode(299, -32265);
    strings[3097] = ModelStrings.decode(298, 26281);
    strings[3098] = ModelStrings.decode(297, 27742);
    strings[3099] = ModelStrings.decode(296, 24565);
    strings[3100] = ModelStrings.decode(303, -16955);
    strings[3101] = ModelStrings.decode(302, 25027);
    strings[3102] = ModelStrings.decode(301, -29951);
    strings[3103] = ModelStrings.decode(300, -6650);

    // 3104 is hex C20, and C20 XOR D33 is hex 113, which is 275, or 307 minus 32.
    strings[3104] = ModelStrings.decode(275, -7291);
    strings[3105] = ModelStrings.decode(274, -5070);
    strings[3106] = ModelStrings.decode(273, -28442);
    strings[3107] = ModelStrings.decode(272, 380);
    strings[3108] = ModelStrings.decode(279, -22278);
    strings[3109] = ModelStrings.decode(278, -12448);
    strings[3110] = ModelStrings.decode(277, -17377);
    strings[3111] = ModelStrings.decode(276, -2401);

    // 3112 is hex C28, and C28 XOR D33 is hex 11B, which is 283.
    strings[3112] = ModelStrings.decode(283, 30061);
    strings[3113] = ModelStrings.decode(282, 3909);
    strings[3114] = ModelStrings.decode(281, -7461);
    strings[3115] = ModelStrings.decode(280, 30745);
    strings[3116] = ModelStrings.decode(287, 24712);
    strings[3117] = ModelStrings.decode(286, 27293);
    strings[3118] = ModelStrings.decode(285, 1604);
    strings[3119] = ModelStrings.decode(284, -18174);

    // 3120 is hex C30, and C30 XOR D33 is hex 103, which is 259.
    strings[3120] = ModelStrings.decode(259, -580);
    strings[3121] = ModelStrings.decode(258, -11525);
    strings[3122] = ModelStrings.decode(257, 26073);
    // 3123 is hex C33, and C33 XOR D33 is hex 100, which is 256, the lowest first argument of
    // 3072..3327.
    strings[3123] = ModelStrings.decode(256, 29213);
    strings[3124] = ModelStrings.decode(263, 30741);
    strings[3125] = ModelStrings.decode(262, 20238);
    strings[3126] = ModelStrings.decode(261, 30268);
    strings[3127] = ModelStrings.decode(260, 13279);

    // 3128 is hex C38, and C38 XOR D33 is hex 10B, which is 267. Slots 3072..3135 fill 256..319.
    strings[3128] = ModelStrings.decode(267, -9997);
    strings[3129] = ModelStrings.decode(266, -29578);
    strings[3130] = ModelStrings.decode(265, 25202);
    strings[3131] = ModelStrings.decode(264, 11442);
    strings[3132] = ModelStrings.decode(271, 13883);
    strings[3133] = ModelStrings.decode(270, -14151);
    strings[3134] = ModelStrings.decode(269, -2476);
    strings[3135] = ModelStrings.decode(268, 16510);

    // 3136 is hex C40, and C40 XOR D33 is hex 173, which is 371, or 307 plus 64.
    strings[3136] = ModelStrings.decode(371, -31112);
    strings[3137] = ModelStrings.decode(370, -10401);
    strings[3138] = ModelStrings.decode(369, -13337);
    strings[3139] = ModelStrings.decode(368, -15500);
    strings[3140] = ModelStrings.decode(375, 112);
    strings[3141] = ModelStrings.decode(374, 17543);
    strings[3142] = ModelStrings.decode(373, -29720);
    strings[3143] = ModelStrings.decode(372, 14944);

    // 3144 is hex C48, and C48 XOR D33 is hex 17B, which is 379.
    strings[3144] = ModelStrings.decode(379, 20998);
    strings[3145] = ModelStrings.decode(378, 22489);
    strings[3146] = ModelStrings.decode(377, -2479);
    strings[3147] = ModelStrings.decode(376, -12172);
    strings[3148] = ModelStrings.decode(383, 4738);
    strings[3149] = ModelStrings.decode(382, 1495);
    strings[3150] = ModelStrings.decode(381, -29610);
    strings[3151] = ModelStrings.decode(380, 28577);

    // 3152 is hex C50, and C50 XOR D33 is hex 163, which is 355.
    strings[3152] = ModelStrings.decode(355, -11848);
    strings[3153] = ModelStrings.decode(354, 27849);
    strings[3154] = ModelStrings.decode(353, -29932);
    strings[3155] = ModelStrings.decode(352, 29660);
    strings[3156] = ModelStrings.decode(359, -14022);
    strings[3157] = ModelStrings.decode(358, 3512);
    strings[3158] = ModelStrings.decode(357, -1481);
    strings[3159] = ModelStrings.decode(356, 11359);

    // 3160 is hex C58, and C58 XOR D33 is hex 16B, which is 363.
    strings[3160] = ModelStrings.decode(363, 9876);
    strings[3161] = ModelStrings.decode(362, -10549);
    strings[3162] = ModelStrings.decode(361, 28578);
    strings[3163] = ModelStrings.decode(360, 4355);
    strings[3164] = ModelStrings.decode(367, -21319);
    strings[3165] = ModelStrings.decode(366, 8605);
    strings[3166] = ModelStrings.decode(365, 10912);
    strings[3167] = ModelStrings.decode(364, -12894);

    // 3168 is hex C60, and C60 XOR D33 is hex 153, which is 339.
    strings[3168] = ModelStrings.decode(339, -8930);
    strings[3169] = ModelStrings.decode(338, -23116);
    strings[3170] = ModelStrings.decode(337, 14388);
    strings[3171] = ModelStrings.decode(336, 8756);
    strings[3172] = ModelStrings.decode(343, -1085);
    strings[3173] = ModelStrings.decode(342, 23327);
    strings[3174] = ModelStrings.decode(341, -17631);
    strings[3175] = ModelStrings.decode(340, -16877);

    // 3176 is hex C68, and C68 XOR D33 is hex 15B, which is 347.
    strings[3176] = ModelStrings.decode(347, 12780);
    strings[3177] = ModelStrings.decode(346, 1239);
    strings[3178] = ModelStrings.decode(345, 31997);
    strings[3179] = ModelStrings.decode(344, 7142);
    strings[3180] = ModelStrings.decode(351, 6816);
    strings[3181] = ModelStrings.decode(350, 3701);
    strings[3182] = ModelStrings.decode(349, -18989);
    strings[3183] = ModelStrings.decode(348, 4973);

    // 3184 is hex C70, and C70 XOR D33 is hex 143, which is 323.
    strings[3184] = ModelStrings.decode(323, 6460);
    strings[3185] = ModelStrings.decode(322, 9915);
    strings[3186] = ModelStrings.decode(321, 27211);
    strings[3187] = ModelStrings.decode(320, 7891);
    strings[3188] = ModelStrings.decode(327, 19068);
    strings[3189] = ModelStrings.decode(326, -16769);
    strings[3190] = ModelStrings.decode(325, -24790);
    strings[3191] = ModelStrings.decode(324, -12540);

    // 3192 is hex C78, and C78 XOR D33 is hex 14B, which is 331.
    strings[3192] = ModelStrings.decode(331, 2188);
    strings[3193] = ModelStrings.decode(330, 1895);
    strings[3194] = ModelStrings.decode(329, -14338);
    strings[3195] = ModelStrings.decode(328, -16360);
    strings[3196] = ModelStrings.decode(335, 12582);
    strings[3197] = ModelStrings.decode(334, 24977);
    strings[3198] = ModelStrings.decode(333, -12741);
    strings[3199] = ModelStrings.decode(332, -7286);

    // 3200 is hex C80, and C80 XOR D33 is hex 1B3, which is 435, or 307 plus 128.
    strings[3200] = ModelStrings.decode(435, 15308);
    strings[3201] = ModelStrings.decode(434, -29287);
    strings[3202] = ModelStrings.decode(433, -3344);
    strings[3203] = ModelStrings.decode(432, -11021);
    strings[3204] = ModelStrings.decode(439, 30409);
    strings[3205] = ModelStrings.decode(438, -4077);
    strings[3206] = ModelStrings.decode(437, 17542);
    strings[3207] = ModelStrings.decode(436, -6244);

    // 3208 is hex C88, and C88 XOR D33 is hex 1BB, which is 443.
    strings[3208] = ModelStrings.decode(443, 17374);
    strings[3209] = ModelStrings.decode(442, 5408);
    strings[3210] = ModelStrings.decode(441, -11898);
    strings[3211] = ModelStrings.decode(440, -29122);
    strings[3212] = ModelStrings.decode(447, -23225);
    strings[3213] = ModelStrings.decode(446, 8143);
    strings[3214] = ModelStrings.decode(445, -14442);
    strings[3215] = ModelStrings.decode(444, 25586);

    // 3216 is hex C90, and C90 XOR D33 is hex 1A3, which is 419.
    strings[3216] = ModelStrings.decode(419, -6827);
    strings[3217] = ModelStrings.decode(418, -23723);
    strings[3218] = ModelStrings.decode(417, -17308);
    strings[3219] = ModelStrings.decode(416, -30704);
    strings[3220] = ModelStrings.decode(423, 5212);
    strings[3221] = ModelStrings.decode(422, 31515);
    strings[3222] = ModelStrings.decode(421, 8952);
    strings[3223] = ModelStrings.decode(420, 32371);

    // 3224 is hex C98, and C98 XOR D33 is hex 1AB, which is 427.
    strings[3224] = ModelStrings.decode(427, -14919);
    strings[3225] = ModelStrings.decode(426, -22516);
    strings[3226] = ModelStrings.decode(425, 6753);
    strings[3227] = ModelStrings.decode(424, 891);
    strings[3228] = ModelStrings.decode(431, -12602);
    strings[3229] = ModelStrings.decode(430, 1058);
    strings[3230] = ModelStrings.decode(429, 4293);
    strings[3231] = ModelStrings.decode(428, 12923);

    // 3232 is hex CA0, and CA0 XOR D33 is hex 193, which is 403.
    strings[3232] = ModelStrings.decode(403, 16567);
    strings[3233] = ModelStrings.decode(402, 5443);
    strings[3234] = ModelStrings.decode(401, 24146);
    strings[3235] = ModelStrings.decode(400, -13916);
    strings[3236] = ModelStrings.decode(407, -12193);
    strings[3237] = ModelStrings.decode(406, -29074);
    strings[3238] = ModelStrings.decode(405, 8871);
    strings[3239] = ModelStrings.decode(404, 19181);

    // 3240 is hex CA8, and CA8 XOR D33 is hex 19B, which is 411.
    strings[3240] = ModelStrings.decode(411, 21236);
    strings[3241] = ModelStrings.decode(410, 14476);
    strings[3242] = ModelStrings.decode(409, 2468);
    strings[3243] = ModelStrings.decode(408, -32560);
    strings[3244] = ModelStrings.decode(415, 8930);
    strings[3245] = ModelStrings.decode(414, -28795);
    strings[3246] = ModelStrings.decode(413, -14814);
    strings[3247] = ModelStrings.decode(412, -10524);

    // 3248 is hex CB0, and CB0 XOR D33 is hex 183, which is 387.
    strings[3248] = ModelStrings.decode(387, 12275);
    strings[3249] = ModelStrings.decode(386, -21248);
    strings[3250] = ModelStrings.decode(385, 19277);
    strings[3251] = ModelStrings.decode(384, 29204);
    strings[3252] = ModelStrings.decode(391, 29577);
    strings[3253] = ModelStrings.decode(390, 23935);
    strings[3254] = ModelStrings.decode(389, 30155);
    strings[3255] = ModelStrings.decode(388, 30420);

    // 3256 is hex CB8, and CB8 XOR D33 is hex 18B, which is 395.
    strings[3256] = ModelStrings.decode(395, -7558);
    strings[3257] = ModelStrings.decode(394, -23937);
    strings[3258] = ModelStrings.decode(393, -23842);
    strings[3259] = ModelStrings.decode(392, 24870);
    strings[3260] = ModelStrings.decode(399, -12945);
    strings[3261] = ModelStrings.decode(398, 11007);
    strings[3262] = ModelStrings.decode(397, -15655);
    strings[3263] = ModelStrings.decode(396, 3274);

    // 3264 is hex CC0, and CC0 XOR D33 is hex 1F3, which is 499, or 307 plus 192.
    strings[3264] = ModelStrings.decode(499, 11361);
    strings[3265] = ModelStrings.decode(498, 586);
    strings[3266] = ModelStrings.decode(497, -480);
    strings[3267] = ModelStrings.decode(496, 22503);
    strings[3268] = ModelStrings.decode(503, -24240);
    strings[3269] = ModelStrings.decode(502, 17930);
    strings[3270] = ModelStrings.decode(501, 22703);
    strings[3271] = ModelStrings.decode(500, 3659);

    // 3272 is hex CC8, and CC8 XOR D33 is hex 1FB, which is 507.
    strings[3272] = ModelStrings.decode(507, -3042);
    strings[3273] = ModelStrings.decode(506, -8457);
    strings[3274] = ModelStrings.decode(505, 5159);
    strings[3275] = ModelStrings.decode(504, 2052);
    // 3276 is hex CCC, and CCC XOR D33 is hex 1FF, which is 511, the largest first argument of
    // 3072..3327.
    strings[3276] = ModelStrings.decode(511, -23888);
    strings[3277] = ModelStrings.decode(510, -2622);
    strings[3278] = ModelStrings.decode(509, 18086);
    strings[3279] = ModelStrings.decode(508, -31348);

    // 3280 is hex CD0, and CD0 XOR D33 is hex 1E3, which is 483.
    strings[3280] = ModelStrings.decode(483, 17228);
    strings[3281] = ModelStrings.decode(482, 25815);
    strings[3282] = ModelStrings.decode(481, -28767);
    strings[3283] = ModelStrings.decode(480, 4538);
    strings[3284] = ModelStrings.decode(487, 14793);
    strings[3285] = ModelStrings.decode(486, 2148);
    strings[3286] = ModelStrings.decode(485, -20008);
    strings[3287] = ModelStrings.decode(484, -17003);

    // 3288 is hex CD8, and CD8 XOR D33 is hex 1EB, which is 491.
    strings[3288] = ModelStrings.decode(491, 19507);
    strings[3289] = ModelStrings.decode(490, 13326);
    strings[3290] = ModelStrings.decode(489, 21370);
    strings[3291] = ModelStrings.decode(488, -29676);
    strings[3292] = ModelStrings.decode(495, -8785);
    strings[3293] = ModelStrings.decode(494, 8113);
    strings[3294] = ModelStrings.decode(493, -4654);
    strings[3295] = ModelStrings.decode(492, 21291);

    // 3296 is hex CE0, and CE0 XOR D33 is hex 1D3, which is 467.
    strings[3296] = ModelStrings.decode(467, 17834);
    strings[3297] = ModelStrings.decode(466, 25019);
    strings[3298] = ModelStrings.decode(465, -23742);
    strings[3299] = ModelStrings.decode(464, 21481);
    strings[3300] = ModelStrings.decode(471, 4831);
    strings[3301] = ModelStrings.decode(470, 19594);
    strings[3302] = ModelStrings.decode(469, -5803);
    strings[3303] = ModelStrings.decode(468, 25662);

    // 3304 is hex CE8, and CE8 XOR D33 is hex 1DB, which is 475.
    strings[3304] = ModelStrings.decode(475, 22398);
    strings[3305] = ModelStrings.decode(474, 717);
    strings[3306] = ModelStrings.decode(473, 18992);
    strings[3307] = ModelStrings.decode(472, 5451);
    strings[3308] = ModelStrings.decode(479, 1897);
    strings[3309] = ModelStrings.decode(478, -22775);
    strings[3310] = ModelStrings.decode(477, -20194);
    strings[3311] = ModelStrings.decode(476, 23919);

    // 3312 is hex CF0, and CF0 XOR D33 is hex 1C3, which is 451.
    strings[3312] = ModelStrings.decode(451, -23763);
    strings[3313] = ModelStrings.decode(450, -11494);
    strings[3314] = ModelStrings.decode(449, 22086);
    strings[3315] = ModelStrings.decode(448, -18341);
    strings[3316] = ModelStrings.decode(455, 7960);
    strings[3317] = ModelStrings.decode(454, -25784);
    strings[3318] = ModelStrings.decode(453, 32273);
    strings[3319] = ModelStrings.decode(452, 23708);

    // 3320 is hex CF8, and CF8 XOR D33 is hex 1CB, which is 459.
    strings[3320] = ModelStrings.decode(459, 13543);
    strings[3321] = ModelStrings.decode(458, 16517);
    strings[3322] = ModelStrings.decode(457, -8564);
    strings[3323] = ModelStrings.decode(456, -23110);
    strings[3324] = ModelStrings.decode(463, 4202);
    strings[3325] = ModelStrings.decode(462, 15367);
    strings[3326] = ModelStrings.decode(461, 13166);
    // 3327 is hex CFF, and CFF XOR D33 is hex 1CC, which is 460.
    strings[3327] = ModelStrings.decode(460, 6337);

    // 3328 is hex D00, and D00 XOR D33 is hex 33, which is 51. This 256-slot stretch, 3328..3583,
    // maps onto first arguments 0..255, the lowest values in the method.
    strings[3328] = ModelStrings.decode(51, 24720);
    // 3329 is hex D01, and D01 XOR D33 is hex 032, which is 50. The top hex digit D cancels the D
    // of 3379 completely, so nothing above 255 is left.
    strings[3329] = ModelStrings.decode(50, 27582);
    strings[3330] = ModelStrings.decode(49, -6458);
    strings[3331] = ModelStrings.decode(48, 27791);
    strings[3332] = ModelStrings.decode(55, 19396);
    strings[3333] = ModelStrings.decode(54, 15788);
    strings[3334] = ModelStrings.decode(53, -21607);
    strings[3335] = ModelStrings.decode(52, 9524);

    // 3336 is hex D08, and D08 XOR D33 is hex 03B, which is 59.
    strings[3336] = ModelStrings.decode(59, 13647);
    strings[3337] = ModelStrings.decode(58, 31316);
    strings[3338] = ModelStrings.decode(57, -13355);
    strings[3339] = ModelStrings.decode(56, -11564);
    strings[3340] = ModelStrings.decode(63, 29025);
    strings[3341] = ModelStrings.decode(62, 23851);
    strings[3342] = ModelStrings.decode(61, 27842);
    strings[3343] = ModelStrings.decode(60, -31201);

    // 3344 is hex D10, and D10 XOR D33 is hex 023, which is 35, or 51 minus 16.
    strings[3344] = ModelStrings.decode(35, 10850);
    strings[3345] = ModelStrings.decode(34, 5426);
    strings[3346] = ModelStrings.decode(33, 462);
    strings[3347] = ModelStrings.decode(32, -21287);
    strings[3348] = ModelStrings.decode(39, 4557);
    strings[3349] = ModelStrings.decode(38, 12229);
    strings[3350] = ModelStrings.decode(37, -25227);
    strings[3351] = ModelStrings.decode(36, 13338);

    // 3352 is hex D18, and D18 XOR D33 is hex 02B, which is 43.
    strings[3352] = ModelStrings.decode(43, 15198);
    strings[3353] = ModelStrings.decode(42, -11830);
    strings[3354] = ModelStrings.decode(41, -26173);
    strings[3355] = ModelStrings.decode(40, 12611);
    strings[3356] = ModelStrings.decode(47, 24433);
    strings[3357] = ModelStrings.decode(46, -1311);
    strings[3358] = ModelStrings.decode(45, 5302);
    strings[3359] = ModelStrings.decode(44, -19745);

    // 3360 is hex D20, and D20 XOR D33 is hex 013, which is 19, or 51 minus 32.
    strings[3360] = ModelStrings.decode(19, 19975);
    strings[3361] = ModelStrings.decode(18, -18130);
    strings[3362] = ModelStrings.decode(17, 14681);
    strings[3363] = ModelStrings.decode(16, -20229);
    strings[3364] = ModelStrings.decode(23, 15680);
    strings[3365] = ModelStrings.decode(22, -25591);
    strings[3366] = ModelStrings.decode(21, 18041);
    strings[3367] = ModelStrings.decode(20, -5980);

    // 3368 is hex D28, and D28 XOR D33 is hex 01B, which is 27.
    strings[3368] = ModelStrings.decode(27, -29563);
    strings[3369] = ModelStrings.decode(26, -15486);
    strings[3370] = ModelStrings.decode(25, -25679);
    strings[3371] = ModelStrings.decode(24, -2310);
    strings[3372] = ModelStrings.decode(31, 11158);
    strings[3373] = ModelStrings.decode(30, -6869);
    strings[3374] = ModelStrings.decode(29, -16625);
    strings[3375] = ModelStrings.decode(28, -340);

    // Slot 3379 is the one place where the first argument is 0, because 3379 XOR 3379 is 0. Slot
    // 3376 pairs with 3, which is 3376 XOR 3379.
    strings[3376] = ModelStrings.decode(3, 26131);
    strings[3377] = ModelStrings.decode(2, 32561);
    strings[3378] = ModelStrings.decode(1, 19423);
    strings[3379] = ModelStrings.decode(0, -30042);
    // 3380 is hex D34, and D34 XOR D33 is hex 007, which is 7. Only the 4 bit of the slot differs
    // from 3379 here, and after the 1 and 2 bits of 3379 are applied it gives 4 + 2 + 1.
    strings[3380] = ModelStrings.decode(7, 11371);
    strings[3381] = ModelStrings.decode(6, 24027);
    strings[3382] = ModelStrings.decode(5, -3528);
    strings[3383] = ModelStrings.decode(4, 21347);

    // 3384 is hex D38, and D38 XOR D33 is hex 00B, which is 11. Slots 3376..3391 cover 0..15.
    strings[3384] = ModelStrings.decode(11, -20605);
    strings[3385] = ModelStrings.decode(10, 9598);
    strings[3386] = ModelStrings.decode(9, -14748);
    strings[3387] = ModelStrings.decode(8, 32529);
    strings[3388] = ModelStrings.decode(15, -18625);
    strings[3389] = ModelStrings.decode(14, -3544);
    strings[3390] = ModelStrings.decode(13, -10131);
    strings[3391] = ModelStrings.decode(12, 31753);

    // 3392 is hex D40, and D40 XOR D33 is hex 073, which is 115, or 51 plus 64.
    strings[3392] = ModelStrings.decode(115, 5192);
    strings[3393] = ModelStrings.decode(114, -1868);
    strings[3394] = ModelStrings.decode(113, 24247);
    strings[3395] = ModelStrings.decode(112, 11537);
    strings[3396] = ModelStrings.decode(119, -3334);
    strings[3397] = ModelStrings.decode(118, 11534);
    strings[3398] = ModelStrings.decode(117, 28480);
    strings[3399] = ModelStrings.decode(116, 28666);

    // 3400 is hex D48, and D48 XOR D33 is hex 07B, which is 123.
    strings[3400] = ModelStrings.decode(123, 25762);
    strings[3401] = ModelStrings.decode(122, -32586);
    strings[3402] = ModelStrings.decode(121, -31565);
    strings[3403] = ModelStrings.decode(120, -31410);
    strings[3404] = ModelStrings.decode(127, -19246);
    strings[3405] = ModelStrings.decode(126, 17431);
    strings[3406] = ModelStrings.decode(125, 21010);
    strings[3407] = ModelStrings.decode(124, -25695);

    // 3408 is hex D50, and D50 XOR D33 is hex 063, which is 99.
    strings[3408] = ModelStrings.decode(99, 14997);
    strings[3409] = ModelStrings.decode(98, 20512);
    strings[3410] = ModelStrings.decode(97, 5420);
    strings[3411] = ModelStrings.decode(96, -227);
    strings[3412] = ModelStrings.decode(103, 13006);
    strings[3413] = ModelStrings.decode(102, 30508);
    strings[3414] = ModelStrings.decode(101, -30162);
    strings[3415] = ModelStrings.decode(100, 13380);

    // 3416 is hex D58, and D58 XOR D33 is hex 06B, which is 107.
    strings[3416] = ModelStrings.decode(107, -21851);
    strings[3417] = ModelStrings.decode(106, -20610);
    strings[3418] = ModelStrings.decode(105, 30175);
    strings[3419] = ModelStrings.decode(104, -1980);
    strings[3420] = ModelStrings.decode(111, -28957);
    strings[3421] = ModelStrings.decode(110, 14082);
    strings[3422] = ModelStrings.decode(109, 17640);
    strings[3423] = ModelStrings.decode(108, 11603);

    // 3424 is hex D60, and D60 XOR D33 is hex 053, which is 83.
    strings[3424] = ModelStrings.decode(83, 8101);
    strings[3425] = ModelStrings.decode(82, -22899);
    strings[3426] = ModelStrings.decode(81, -18079);
    strings[3427] = ModelStrings.decode(80, 25177);
    strings[3428] = ModelStrings.decode(87, 6163);
    strings[3429] = ModelStrings.decode(86, -6211);
    strings[3430] = ModelStrings.decode(85, -15334);
    strings[3431] = ModelStrings.decode(84, 14218);

    // 3432 is hex D68, and D68 XOR D33 is hex 05B, which is 91.
    strings[3432] = ModelStrings.decode(91, 11669);
    strings[3433] = ModelStrings.decode(90, -24088);
    strings[3434] = ModelStrings.decode(89, 26383);
    strings[3435] = ModelStrings.decode(88, -29429);
    strings[3436] = ModelStrings.decode(95, -23346);
    strings[3437] = ModelStrings.decode(94, 23502);
    strings[3438] = ModelStrings.decode(93, 22943);
    strings[3439] = ModelStrings.decode(92, -20215);

    // 3440 is hex D70, and D70 XOR D33 is hex 043, which is 67.
    strings[3440] = ModelStrings.decode(67, 1390);
    strings[3441] = ModelStrings.decode(66, -29316);
    strings[3442] = ModelStrings.decode(65, -15996);
    // 3443 is hex D73, and D73 XOR D33 is hex 040, which is 64, the lowest value of 3392..3455.
    strings[3443] = ModelStrings.decode(64, 7897);
    strings[3444] = ModelStrings.decode(71, 10303);
    strings[3445] = ModelStrings.decode(70, -8807);
    strings[3446] = ModelStrings.decode(69, -2187);
    strings[3447] = ModelStrings.decode(68, -18813);

    // 3448 is hex D78, and D78 XOR D33 is hex 04B, which is 75. Slots 3328..3455 together cover
    // 0..127.
    strings[3448] = ModelStrings.decode(75, -27105);
    strings[3449] = ModelStrings.decode(74, -18344);
    strings[3450] = ModelStrings.decode(73, -11766);
    strings[3451] = ModelStrings.decode(72, -11109);
    strings[3452] = ModelStrings.decode(79, -4393);
    strings[3453] = ModelStrings.decode(78, -26725);
    strings[3454] = ModelStrings.decode(77, 12334);
    strings[3455] = ModelStrings.decode(76, -10702);

    // 3456 is hex D80, and D80 XOR D33 is hex B3, which is 179.
    strings[3456] = ModelStrings.decode(179, -6792);
    // 3457 is hex D81, and D81 XOR D33 is hex 0B2, which is 178. The 128 bit of the slot passes
    // through, so 3456..3583 covers 128..255.
    strings[3457] = ModelStrings.decode(178, -2932);
    strings[3458] = ModelStrings.decode(177, 31466);
    strings[3459] = ModelStrings.decode(176, 15483);
    strings[3460] = ModelStrings.decode(183, -12319);
    strings[3461] = ModelStrings.decode(182, -27353);
    strings[3462] = ModelStrings.decode(181, 3628);
    strings[3463] = ModelStrings.decode(180, 9046);

    // 3464 is hex D88, and D88 XOR D33 is hex 0BB, which is 187.
    strings[3464] = ModelStrings.decode(187, 25596);
    strings[3465] = ModelStrings.decode(186, -30663);
    strings[3466] = ModelStrings.decode(185, 3465);
    strings[3467] = ModelStrings.decode(184, 26113);
    strings[3468] = ModelStrings.decode(191, 5069);
    strings[3469] = ModelStrings.decode(190, 25711);
    strings[3470] = ModelStrings.decode(189, 713);
    strings[3471] = ModelStrings.decode(188, 20480);

    // 3472 is hex D90, and D90 XOR D33 is hex 0A3, which is 163.
    strings[3472] = ModelStrings.decode(163, -19644);
    strings[3473] = ModelStrings.decode(162, -27523);
    strings[3474] = ModelStrings.decode(161, -6099);
    strings[3475] = ModelStrings.decode(160, -10991);
    strings[3476] = ModelStrings.decode(167, -4729);
    strings[3477] = ModelStrings.decode(166, -15542);
    strings[3478] = ModelStrings.decode(165, 17078);
    strings[3479] = ModelStrings.decode(164, 22969);

    // 3480 is hex D98, and D98 XOR D33 is hex 0AB, which is 171.
    strings[3480] = ModelStrings.decode(171, 27558);
    strings[3481] = ModelStrings.decode(170, 1247);
    strings[3482] = ModelStrings.decode(169, 21044);
    strings[3483] = ModelStrings.decode(168, -15772);
    strings[3484] = ModelStrings.decode(175, -15098);
    strings[3485] = ModelStrings.decode(174, 30082);
    strings[3486] = ModelStrings.decode(173, -20048);
    strings[3487] = ModelStrings.decode(172, 18107);

    // 3488 is hex DA0, and DA0 XOR D33 is hex 093, which is 147.
    strings[3488] = ModelStrings.decode(147, -19887);
    strings[3489] = ModelStrings.decode(146, 4751);
    strings[3490] = ModelStrings.decode(145, 5540);
    strings[3491] = ModelStrings.decode(144, -19124);
    strings[3492] = ModelStrings.decode(151, 32200);
    strings[3493] = ModelStrings.decode(150, 14470);
    strings[3494] = ModelStrings.decode(149, -6141);
    strings[3495] = ModelStrings.decode(148, 17902);

    // 3496 is hex DA8, and DA8 XOR D33 is hex 09B, which is 155.
    strings[3496] = ModelStrings.decode(155, 22668);
    strings[3497] = ModelStrings.decode(154, 31693);
    strings[3498] = ModelStrings.decode(153, -10885);
    strings[3499] = ModelStrings.decode(152, -6767);
    strings[3500] = ModelStrings.decode(159, 4960);
    strings[3501] = ModelStrings.decode(158, -21221);
    strings[3502] = ModelStrings.decode(157, 11941);
    strings[3503] = ModelStrings.decode(156, 24863);

    // 3504 is hex DB0, and DB0 XOR D33 is hex 083, which is 131.
    strings[3504] = ModelStrings.decode(131, -29819);
    strings[3505] = ModelStrings.decode(130, 11957);
    strings[3506] = ModelStrings.decode(129, 2366);
    // 3507 is hex DB3, and DB3 XOR D33 is hex 080, which is 128.
    strings[3507] = ModelStrings.decode(128, 25873);
    strings[3508] = ModelStrings.decode(135, -14855);
    strings[3509] = ModelStrings.decode(134, -28326);
    strings[3510] = ModelStrings.decode(133, -22227);
    strings[3511] = ModelStrings.decode(132, -18847);

    // 3512 is hex DB8, and DB8 XOR D33 is hex 08B, which is 139.
    strings[3512] = ModelStrings.decode(139, -9061);
    strings[3513] = ModelStrings.decode(138, 32445);
    strings[3514] = ModelStrings.decode(137, 18869);
    strings[3515] = ModelStrings.decode(136, -15749);
    strings[3516] = ModelStrings.decode(143, 22529);
    strings[3517] = ModelStrings.decode(142, -14285);
    strings[3518] = ModelStrings.decode(141, -320);
    strings[3519] = ModelStrings.decode(140, -29971);

    // 3520 is hex DC0, and DC0 XOR D33 is hex 0F3, which is 243.
    strings[3520] = ModelStrings.decode(243, -7021);
    strings[3521] = ModelStrings.decode(242, -2203);
    strings[3522] = ModelStrings.decode(241, 27379);
    strings[3523] = ModelStrings.decode(240, 630);
    strings[3524] = ModelStrings.decode(247, 16291);
    strings[3525] = ModelStrings.decode(246, -3339);
    strings[3526] = ModelStrings.decode(245, 17392);
    strings[3527] = ModelStrings.decode(244, -30430);

    // 3528 is hex DC8, and DC8 XOR D33 is hex 0FB, which is 251.
    strings[3528] = ModelStrings.decode(251, 5515);
    strings[3529] = ModelStrings.decode(250, -12722);
    strings[3530] = ModelStrings.decode(249, -8057);
    strings[3531] = ModelStrings.decode(248, 14627);
    // 3532 is hex DCC, and DCC XOR D33 is hex 0FF, which is 255, the top of 0..255.
    strings[3532] = ModelStrings.decode(255, -9529);
    strings[3533] = ModelStrings.decode(254, 25292);
    strings[3534] = ModelStrings.decode(253, 23376);
    strings[3535] = ModelStrings.decode(252, -18969);

    // 3536 is hex DD0, and DD0 XOR D33 is hex 0E3, which is 227.
    strings[3536] = ModelStrings.decode(227, 3880);
    strings[3537] = ModelStrings.decode(226, 24472);
    strings[3538] = ModelStrings.decode(225, -27290);
    strings[3539] = ModelStrings.decode(224, 3278);
    strings[3540] = ModelStrings.decode(231, -13212);
    strings[3541] = ModelStrings.decode(230, 24213);
    strings[3542] = ModelStrings.decode(229, 27069);
    strings[3543] = ModelStrings.decode(228, 5626);

    // 3544 is hex DD8, and DD8 XOR D33 is hex 0EB, which is 235.
    strings[3544] = ModelStrings.decode(235, 28731);
    strings[3545] = ModelStrings.decode(234, -5369);
    strings[3546] = ModelStrings.decode(233, -30096);
    strings[3547] = ModelStrings.decode(232, -30748);
    strings[3548] = ModelStrings.decode(239, -20956);
    strings[3549] = ModelStrings.decode(238, 15534);
    strings[3550] = ModelStrings.decode(237, -10372);
    strings[3551] = ModelStrings.decode(236, -22191);

    // 3552 is hex DE0, and DE0 XOR D33 is hex 0D3, which is 211.
    strings[3552] = ModelStrings.decode(211, 16417);
    strings[3553] = ModelStrings.decode(210, 20456);
    strings[3554] = ModelStrings.decode(209, -32453);
    strings[3555] = ModelStrings.decode(208, -10454);
    strings[3556] = ModelStrings.decode(215, -8510);
    strings[3557] = ModelStrings.decode(214, 22147);
    strings[3558] = ModelStrings.decode(213, -20212);
    strings[3559] = ModelStrings.decode(212, 1142);

    // 3560 is hex DE8, and DE8 XOR D33 is hex 0DB, which is 219.
    strings[3560] = ModelStrings.decode(219, -9484);
    strings[3561] = ModelStrings.decode(218, 5517);
    strings[3562] = ModelStrings.decode(217, -20080);
    strings[3563] = ModelStrings.decode(216, -4875);
    strings[3564] = ModelStrings.decode(223, -14547);
    strings[3565] = ModelStrings.decode(222, -27041);
    strings[3566] = ModelStrings.decode(221, 26283);
    strings[3567] = ModelStrings.decode(220, 14662);

    // 3568 is hex DF0, and DF0 XOR D33 is hex 0C3, which is 195.
    strings[3568] = ModelStrings.decode(195, 16333);
    strings[3569] = ModelStrings.decode(194, -8814);
    strings[3570] = ModelStrings.decode(193, -16297);
    strings[3571] = ModelStrings.decode(192, -803);
    strings[3572] = ModelStrings.decode(199, -26835);
    strings[3573] = ModelStrings.decode(198, -32704);
    strings[3574] = ModelStrings.decode(197, -8339);
    strings[3575] = ModelStrings.decode(196, -2002);

    // 3576 is hex DF8, and DF8 XOR D33 is hex 0CB, which is 203.
    strings[3576] = ModelStrings.decode(203, -8925);
    strings[3577] = ModelStrings.decode(202, -25133);
    strings[3578] = ModelStrings.decode(201, 11146);
    strings[3579] = ModelStrings.decode(200, 30725);
    strings[3580] = ModelStrings.decode(207, 21525);
    strings[3581] = ModelStrings.decode(206, -32420);
    strings[3582] = ModelStrings.decode(205, 9984);
    // 3583 is hex DFF, and DFF XOR D33 is hex 0CC, which is 204. This closes 3328..3583.
    strings[3583] = ModelStrings.decode(204, -32358);

    // 3584 is hex E00, and E00 XOR D33 is hex 333, which is 819. Slots 3584..3839 map onto
    // 768..1023.
    strings[3584] = ModelStrings.decode(819, -572);
    // 3585 is hex E01, and E01 XOR D33 is hex 332, which is 818. The top hex digits E and D
    // combine to 3, so this stretch is based at 768.
    strings[3585] = ModelStrings.decode(818, 11986);
    strings[3586] = ModelStrings.decode(817, -1681);
    strings[3587] = ModelStrings.decode(816, 15469);
    strings[3588] = ModelStrings.decode(823, -7961);
    strings[3589] = ModelStrings.decode(822, -6798);
    strings[3590] = ModelStrings.decode(821, 9435);
    strings[3591] = ModelStrings.decode(820, 29619);

    // 3592 is hex E08, and E08 XOR D33 is hex 33B, which is 827.
    strings[3592] = ModelStrings.decode(827, -12353);
    strings[3593] = ModelStrings.decode(826, 21528);
    strings[3594] = ModelStrings.decode(825, -10280);
    strings[3595] = ModelStrings.decode(824, -18019);
    strings[3596] = ModelStrings.decode(831, -3198);
    strings[3597] = ModelStrings.decode(830, -9428);
    strings[3598] = ModelStrings.decode(829, 26712);
    strings[3599] = ModelStrings.decode(828, 16695);

    // 3600 is hex E10, and E10 XOR D33 is hex 323, which is 803, or 819 minus 16.
    strings[3600] = ModelStrings.decode(803, 25699);
    strings[3601] = ModelStrings.decode(802, -30429);
    strings[3602] = ModelStrings.decode(801, -22100);
    strings[3603] = ModelStrings.decode(800, -2052);
    strings[3604] = ModelStrings.decode(807, -20149);
    strings[3605] = ModelStrings.decode(806, -30095);
    strings[3606] = ModelStrings.decode(805, -24651);
    strings[3607] = ModelStrings.decode(804, 31944);

    // 3608 is hex E18, and E18 XOR D33 is hex 32B, which is 811.
    strings[3608] = ModelStrings.decode(811, -17396);
    strings[3609] = ModelStrings.decode(810, -12930);
    strings[3610] = ModelStrings.decode(809, -31666);
    strings[3611] = ModelStrings.decode(808, 21627);
    strings[3612] = ModelStrings.decode(815, -30803);
    strings[3613] = ModelStrings.decode(814, -32574);
    strings[3614] = ModelStrings.decode(813, 22610);
    strings[3615] = ModelStrings.decode(812, 31809);

    // 3616 is hex E20, and E20 XOR D33 is hex 313, which is 787, or 819 minus 32.
    strings[3616] = ModelStrings.decode(787, 10233);
    strings[3617] = ModelStrings.decode(786, -11868);
    strings[3618] = ModelStrings.decode(785, -22292);
    strings[3619] = ModelStrings.decode(784, 14658);
    strings[3620] = ModelStrings.decode(791, 22043);
    strings[3621] = ModelStrings.decode(790, -26488);
    strings[3622] = ModelStrings.decode(789, 32406);
    strings[3623] = ModelStrings.decode(788, -30914);

    // 3624 is hex E28, and E28 XOR D33 is hex 31B, which is 795.
    strings[3624] = ModelStrings.decode(795, -8357);
    strings[3625] = ModelStrings.decode(794, -7811);
    strings[3626] = ModelStrings.decode(793, -26594);
    strings[3627] = ModelStrings.decode(792, -4067);
    strings[3628] = ModelStrings.decode(799, 4749);
    strings[3629] = ModelStrings.decode(798, -26780);
    strings[3630] = ModelStrings.decode(797, -15169);
    strings[3631] = ModelStrings.decode(796, -16048);

    // 3632 is hex E30, and E30 XOR D33 is hex 303, which is 771.
    strings[3632] = ModelStrings.decode(771, 29026);
    strings[3633] = ModelStrings.decode(770, 27);
    strings[3634] = ModelStrings.decode(769, -2522);
    // 3635 is hex E33, and E33 XOR D33 is hex 300, which is 768, the lowest first argument of
    // 3584..3839.
    strings[3635] = ModelStrings.decode(768, -12920);
    strings[3636] = ModelStrings.decode(775, 13666);
    strings[3637] = ModelStrings.decode(774, -21343);
    strings[3638] = ModelStrings.decode(773, 4991);
    strings[3639] = ModelStrings.decode(772, 24912);

    // 3640 is hex E38, and E38 XOR D33 is hex 30B, which is 779.
    strings[3640] = ModelStrings.decode(779, -6309);
    strings[3641] = ModelStrings.decode(778, 12576);
    strings[3642] = ModelStrings.decode(777, 32123);
    strings[3643] = ModelStrings.decode(776, 14173);
    strings[3644] = ModelStrings.decode(783, -9119);
    strings[3645] = ModelStrings.decode(782, 27667);
    strings[3646] = ModelStrings.decode(781, -26852);
    strings[3647] = ModelStrings.decode(780, 26400);

    // 3648 is hex E40, and E40 XOR D33 is hex 373, which is 883, or 819 plus 64.
    strings[3648] = ModelStrings.decode(883, 2210);
    strings[3649] = ModelStrings.decode(882, -31570);
    strings[3650] = ModelStrings.decode(881, -11818);
    strings[3651] = ModelStrings.decode(880, -31553);
    strings[3652] = ModelStrings.decode(887, -19063);
    strings[3653] = ModelStrings.decode(886, 16178);
    strings[3654] = ModelStrings.decode(885, 26073);
    strings[3655] = ModelStrings.decode(884, 26297);

    // 3656 is hex E48, and E48 XOR D33 is hex 37B, which is 891.
    strings[3656] = ModelStrings.decode(891, -7302);
    strings[3657] = ModelStrings.decode(890, 12406);
    strings[3658] = ModelStrings.decode(889, -17205);
    strings[3659] = ModelStrings.decode(888, 15976);
    strings[3660] = ModelStrings.decode(895, -28334);
    strings[3661] = ModelStrings.decode(894, 15699);
    strings[3662] = ModelStrings.decode(893, -5389);
    strings[3663] = ModelStrings.decode(892, -31143);

    // 3664 is hex E50, and E50 XOR D33 is hex 363, which is 867.
    strings[3664] = ModelStrings.decode(867, 22533);
    strings[3665] = ModelStrings.decode(866, -8072);
    strings[3666] = ModelStrings.decode(865, 23012);
    strings[3667] = ModelStrings.decode(864, 32663);
    strings[3668] = ModelStrings.decode(871, 31715);
    strings[3669] = ModelStrings.decode(870, 9331);
    strings[3670] = ModelStrings.decode(869, -22120);
    strings[3671] = ModelStrings.decode(868, 29701);

    // 3672 is hex E58, and E58 XOR D33 is hex 36B, which is 875.
    strings[3672] = ModelStrings.decode(875, 24865);
    strings[3673] = ModelStrings.decode(874, 18373);
    strings[3674] = ModelStrings.decode(873, 25579);
    strings[3675] = ModelStrings.decode(872, -10853);
    strings[3676] = ModelStrings.decode(879, -9841);
    strings[3677] = ModelStrings.decode(878, 11557);
    strings[3678] = ModelStrings.decode(877, -18894);
    strings[3679] = ModelStrings.decode(876, 22077);

    // 3680 is hex E60, and E60 XOR D33 is hex 353, which is 851.
    strings[3680] = ModelStrings.decode(851, -26393);
    strings[3681] = ModelStrings.decode(850, 8890);
    strings[3682] = ModelStrings.decode(849, 25729);
    strings[3683] = ModelStrings.decode(848, 17740);
    strings[3684] = ModelStrings.decode(855, -25295);
    strings[3685] = ModelStrings.decode(854, -3396);
    strings[3686] = ModelStrings.decode(853, -13331);
    strings[3687] = ModelStrings.decode(852, 20663);

    // 3688 is hex E68, and E68 XOR D33 is hex 35B, which is 859.
    strings[3688] = ModelStrings.decode(859, 18247);
    strings[3689] = ModelStrings.decode(858, 23008);
    strings[3690] = ModelStrings.decode(857, -4665);
    strings[3691] = ModelStrings.decode(856, 5754);
    strings[3692] = ModelStrings.decode(863, -23471);
    strings[3693] = ModelStrings.decode(862, -4606);
    strings[3694] = ModelStrings.decode(861, -32549);
    strings[3695] = ModelStrings.decode(860, 7026);

    // 3696 is hex E70, and E70 XOR D33 is hex 343, which is 835.
    strings[3696] = ModelStrings.decode(835, 10306);
    strings[3697] = ModelStrings.decode(834, 5224);
    strings[3698] = ModelStrings.decode(833, 25830);
    strings[3699] = ModelStrings.decode(832, -11401);
    strings[3700] = ModelStrings.decode(839, -26347);
    strings[3701] = ModelStrings.decode(838, 18676);
    strings[3702] = ModelStrings.decode(837, 28565);
    strings[3703] = ModelStrings.decode(836, -21355);

    // 3704 is hex E78, and E78 XOR D33 is hex 34B, which is 843.
    strings[3704] = ModelStrings.decode(843, -27030);
    strings[3705] = ModelStrings.decode(842, -6703);
    strings[3706] = ModelStrings.decode(841, 14306);
    strings[3707] = ModelStrings.decode(840, 18191);
    strings[3708] = ModelStrings.decode(847, 21669);
    strings[3709] = ModelStrings.decode(846, -7560);
    strings[3710] = ModelStrings.decode(845, -795);
    strings[3711] = ModelStrings.decode(844, -18265);

    // 3712 is hex E80, and E80 XOR D33 is hex 3B3, which is 947, or 819 plus 128.
    strings[3712] = ModelStrings.decode(947, -29298);
    strings[3713] = ModelStrings.decode(946, -31078);
    strings[3714] = ModelStrings.decode(945, -11141);
    strings[3715] = ModelStrings.decode(944, 18254);
    strings[3716] = ModelStrings.decode(951, -18471);
    strings[3717] = ModelStrings.decode(950, -1019);
    strings[3718] = ModelStrings.decode(949, 31790);
    strings[3719] = ModelStrings.decode(948, -26935);

    // 3720 is hex E88, and E88 XOR D33 is hex 3BB, which is 955.
    strings[3720] = ModelStrings.decode(955, -10787);
    strings[3721] = ModelStrings.decode(954, 7967);
    strings[3722] = ModelStrings.decode(953, 21374);
    strings[3723] = ModelStrings.decode(952, -9414);
    strings[3724] = ModelStrings.decode(959, -26587);
    strings[3725] = ModelStrings.decode(958, -11115);
    strings[3726] = ModelStrings.decode(957, -4914);
    strings[3727] = ModelStrings.decode(956, 1206);

    // 3728 is hex E90, and E90 XOR D33 is hex 3A3, which is 931.
    strings[3728] = ModelStrings.decode(931, -8843);
    strings[3729] = ModelStrings.decode(930, 4892);
    strings[3730] = ModelStrings.decode(929, 24454);
    strings[3731] = ModelStrings.decode(928, -11468);
    strings[3732] = ModelStrings.decode(935, -11018);
    strings[3733] = ModelStrings.decode(934, 27083);
    strings[3734] = ModelStrings.decode(933, 14161);
    strings[3735] = ModelStrings.decode(932, -10398);

    // 3736 is hex E98, and E98 XOR D33 is hex 3AB, which is 939.
    strings[3736] = ModelStrings.decode(939, 4645);
    strings[3737] = ModelStrings.decode(938, -28331);
    strings[3738] = ModelStrings.decode(937, -7380);
    strings[3739] = ModelStrings.decode(936, 7358);
    strings[3740] = ModelStrings.decode(943, -20977);
    strings[3741] = ModelStrings.decode(942, 31310);
    strings[3742] = ModelStrings.decode(941, 18608);
    strings[3743] = ModelStrings.decode(940, 28249);

    // 3744 is hex EA0, and EA0 XOR D33 is hex 393, which is 915.
    strings[3744] = ModelStrings.decode(915, 24437);
    strings[3745] = ModelStrings.decode(914, -11619);
    strings[3746] = ModelStrings.decode(913, 11212);
    strings[3747] = ModelStrings.decode(912, -1132);
    strings[3748] = ModelStrings.decode(919, 24479);
    strings[3749] = ModelStrings.decode(918, -3765);
    strings[3750] = ModelStrings.decode(917, -25008);
    strings[3751] = ModelStrings.decode(916, -20049);

    // 3752 is hex EA8, and EA8 XOR D33 is hex 39B, which is 923.
    strings[3752] = ModelStrings.decode(923, -19752);
    strings[3753] = ModelStrings.decode(922, -24782);
    strings[3754] = ModelStrings.decode(921, -29366);
    strings[3755] = ModelStrings.decode(920, -29475);
    strings[3756] = ModelStrings.decode(927, -3634);
    strings[3757] = ModelStrings.decode(926, 28060);
    strings[3758] = ModelStrings.decode(925, -12775);
    strings[3759] = ModelStrings.decode(924, -15216);

    // 3760 is hex EB0, and EB0 XOR D33 is hex 383, which is 899.
    strings[3760] = ModelStrings.decode(899, -16742);
    strings[3761] = ModelStrings.decode(898, 19686);
    strings[3762] = ModelStrings.decode(897, -19812);
    strings[3763] = ModelStrings.decode(896, -28865);
    strings[3764] = ModelStrings.decode(903, 32683);
    strings[3765] = ModelStrings.decode(902, -32467);
    strings[3766] = ModelStrings.decode(901, 9141);
    strings[3767] = ModelStrings.decode(900, 20675);

    // 3768 is hex EB8, and EB8 XOR D33 is hex 38B, which is 907.
    strings[3768] = ModelStrings.decode(907, -30664);
    strings[3769] = ModelStrings.decode(906, -25606);
    strings[3770] = ModelStrings.decode(905, 11775);
    strings[3771] = ModelStrings.decode(904, -2904);
    strings[3772] = ModelStrings.decode(911, -22579);
    strings[3773] = ModelStrings.decode(910, 18900);
    strings[3774] = ModelStrings.decode(909, -30915);
    strings[3775] = ModelStrings.decode(908, -28942);

    // 3776 is hex EC0, and EC0 XOR D33 is hex 3F3, which is 1011, or 819 plus 192.
    strings[3776] = ModelStrings.decode(1011, -25812);
    strings[3777] = ModelStrings.decode(1010, -31292);
    strings[3778] = ModelStrings.decode(1009, -22856);
    strings[3779] = ModelStrings.decode(1008, -30492);
    strings[3780] = ModelStrings.decode(1015, 26822);
    strings[3781] = ModelStrings.decode(1014, 25528);
    strings[3782] = ModelStrings.decode(1013, -13491);
    strings[3783] = ModelStrings.decode(1012, 27019);

    // 3784 is hex EC8, and EC8 XOR D33 is hex 3FB, which is 1019.
    strings[3784] = ModelStrings.decode(1019, 7602);
    strings[3785] = ModelStrings.decode(1018, 1486);
    strings[3786] = ModelStrings.decode(1017, -29516);
    strings[3787] = ModelStrings.decode(1016, 29248);
    // 3788 is hex ECC, and ECC XOR D33 is hex 3FF, which is 1023, the largest first argument of
    // 3584..3839.
    strings[3788] = ModelStrings.decode(1023, -22216);
    strings[3789] = ModelStrings.decode(1022, 18834);
    strings[3790] = ModelStrings.decode(1021, -29265);
    strings[3791] = ModelStrings.decode(1020, 5667);

    // 3792 is hex ED0, and ED0 XOR D33 is hex 3E3, which is 995.
    strings[3792] = ModelStrings.decode(995, -8228);
    strings[3793] = ModelStrings.decode(994, 280);
    strings[3794] = ModelStrings.decode(993, -13231);
    strings[3795] = ModelStrings.decode(992, -31653);
    strings[3796] = ModelStrings.decode(999, -8277);
    strings[3797] = ModelStrings.decode(998, -9673);
    strings[3798] = ModelStrings.decode(997, -28692);
    strings[3799] = ModelStrings.decode(996, 16595);

    // 3800 is hex ED8, and ED8 XOR D33 is hex 3EB, which is 1003.
    strings[3800] = ModelStrings.decode(1003, 31715);
    strings[3801] = ModelStrings.decode(1002, 2931);
    strings[3802] = ModelStrings.decode(1001, -27924);
    strings[3803] = ModelStrings.decode(1000, 9412);
    strings[3804] = ModelStrings.decode(1007, 11333);
    strings[3805] = ModelStrings.decode(1006, 25443);
    strings[3806] = ModelStrings.decode(1005, -2923);
    strings[3807] = ModelStrings.decode(1004, 22755);

    // 3808 is hex EE0, and EE0 XOR D33 is hex 3D3, which is 979.
    strings[3808] = ModelStrings.decode(979, -20703);
    strings[3809] = ModelStrings.decode(978, 11616);
    strings[3810] = ModelStrings.decode(977, -30260);
    strings[3811] = ModelStrings.decode(976, 15402);
    strings[3812] = ModelStrings.decode(983, 28392);
    strings[3813] = ModelStrings.decode(982, -27104);
    strings[3814] = ModelStrings.decode(981, -27684);
    strings[3815] = ModelStrings.decode(980, 31030);

    // 3816 is hex EE8, and EE8 XOR D33 is hex 3DB, which is 987.
    strings[3816] = ModelStrings.decode(987, -11693);
    strings[3817] = ModelStrings.decode(986, 30873);
    strings[3818] = ModelStrings.decode(985, 6718);
    strings[3819] = ModelStrings.decode(984, 6994);
    strings[3820] = ModelStrings.decode(991, 10698);
    strings[3821] = ModelStrings.decode(990, -26174);
    strings[3822] = ModelStrings.decode(989, -8712);
    strings[3823] = ModelStrings.decode(988, 21023);

    // 3824 is hex EF0, and EF0 XOR D33 is hex 3C3, which is 963.
    strings[3824] = ModelStrings.decode(963, 18579);
    strings[3825] = ModelStrings.decode(962, -17239);
    strings[3826] = ModelStrings.decode(961, -26029);
    strings[3827] = ModelStrings.decode(960, -22115);
    strings[3828] = ModelStrings.decode(967, 31770);
    strings[3829] = ModelStrings.decode(966, -55);
    strings[3830] = ModelStrings.decode(965, -7563);
    strings[3831] = ModelStrings.decode(964, 27800);

    // 3832 is hex EF8, and EF8 XOR D33 is hex 3CB, which is 971.
    strings[3832] = ModelStrings.decode(971, 17365);
    strings[3833] = ModelStrings.decode(970, 28093);
    strings[3834] = ModelStrings.decode(969, 2699);
    strings[3835] = ModelStrings.decode(968, -9603);
    strings[3836] = ModelStrings.decode(975, -28062);
    strings[3837] = ModelStrings.decode(974, -24325);
    strings[3838] = ModelStrings.decode(973, -3422);
    // 3839 is hex EFF, and EFF XOR D33 is hex 3CC, which is 972.
    strings[3839] = ModelStrings.decode(972, -9753);

    // 3840 is hex F00, and F00 XOR D33 is hex 233, which is 563. Slots 3840..4095 map onto
    // 512..767.
    strings[3840] = ModelStrings.decode(563, -28843);
    // 3841 is hex F01, and F01 XOR D33 is hex 232, which is 562. The top hex digits F and D
    // combine to 2, so this stretch is based at 512.
    strings[3841] = ModelStrings.decode(562, -22083);
    strings[3842] = ModelStrings.decode(561, 30113);
    strings[3843] = ModelStrings.decode(560, 6157);
    strings[3844] = ModelStrings.decode(567, -11832);
    strings[3845] = ModelStrings.decode(566, 31955);
    strings[3846] = ModelStrings.decode(565, 15662);
    strings[3847] = ModelStrings.decode(564, -28271);

    // 3848 is hex F08, and F08 XOR D33 is hex 23B, which is 571.
    strings[3848] = ModelStrings.decode(571, 22705);
    strings[3849] = ModelStrings.decode(570, -14702);
    strings[3850] = ModelStrings.decode(569, -3084);
    strings[3851] = ModelStrings.decode(568, -27789);
    strings[3852] = ModelStrings.decode(575, 27148);
    strings[3853] = ModelStrings.decode(574, 26321);
    strings[3854] = ModelStrings.decode(573, -32646);
    strings[3855] = ModelStrings.decode(572, 30282);

    // 3856 is hex F10, and F10 XOR D33 is hex 223, which is 547, or 563 minus 16.
    strings[3856] = ModelStrings.decode(547, 12972);
    strings[3857] = ModelStrings.decode(546, -27907);
    strings[3858] = ModelStrings.decode(545, 25409);
    strings[3859] = ModelStrings.decode(544, 12358);
    strings[3860] = ModelStrings.decode(551, -12747);
    strings[3861] = ModelStrings.decode(550, -13572);
    strings[3862] = ModelStrings.decode(549, -26642);
    strings[3863] = ModelStrings.decode(548, -6597);

    // 3864 is hex F18, and F18 XOR D33 is hex 22B, which is 555.
    strings[3864] = ModelStrings.decode(555, 4106);
    strings[3865] = ModelStrings.decode(554, -13535);
    strings[3866] = ModelStrings.decode(553, -19755);
    strings[3867] = ModelStrings.decode(552, -6768);
    strings[3868] = ModelStrings.decode(559, -18232);
    strings[3869] = ModelStrings.decode(558, -3636);
    strings[3870] = ModelStrings.decode(557, -2316);
    strings[3871] = ModelStrings.decode(556, -8025);

    // 3872 is hex F20, and F20 XOR D33 is hex 213, which is 531, or 563 minus 32.
    strings[3872] = ModelStrings.decode(531, -16380);
    strings[3873] = ModelStrings.decode(530, -11535);
    strings[3874] = ModelStrings.decode(529, 7292);
    strings[3875] = ModelStrings.decode(528, 11683);
    strings[3876] = ModelStrings.decode(535, 9983);
    strings[3877] = ModelStrings.decode(534, 16618);
    strings[3878] = ModelStrings.decode(533, 9233);
    strings[3879] = ModelStrings.decode(532, -30503);

    // 3880 is hex F28, and F28 XOR D33 is hex 21B, which is 539.
    strings[3880] = ModelStrings.decode(539, -11331);
    strings[3881] = ModelStrings.decode(538, -25327);
    strings[3882] = ModelStrings.decode(537, -9803);
    strings[3883] = ModelStrings.decode(536, -20595);
    strings[3884] = ModelStrings.decode(543, 22457);
    strings[3885] = ModelStrings.decode(542, -225);
    strings[3886] = ModelStrings.decode(541, 17106);
    strings[3887] = ModelStrings.decode(540, 11707);

    // 3888 is hex F30, and F30 XOR D33 is hex 203, which is 515.
    strings[3888] = ModelStrings.decode(515, 25397);
    strings[3889] = ModelStrings.decode(514, 6048);
    strings[3890] = ModelStrings.decode(513, 2031);
    // 3891 is hex F33, and F33 XOR D33 is hex 200, which is 512, the lowest first argument of
    // 3840..4095.
    strings[3891] = ModelStrings.decode(512, 23551);
    strings[3892] = ModelStrings.decode(519, 27811);
    strings[3893] = ModelStrings.decode(518, 2006);
    strings[3894] = ModelStrings.decode(517, -30242);
    strings[3895] = ModelStrings.decode(516, -23569);

    // 3896 is hex F38, and F38 XOR D33 is hex 20B, which is 523.
    strings[3896] = ModelStrings.decode(523, 25330);
    strings[3897] = ModelStrings.decode(522, -6287);
    strings[3898] = ModelStrings.decode(521, 29326);
    strings[3899] = ModelStrings.decode(520, 20409);
    strings[3900] = ModelStrings.decode(527, 5255);
    strings[3901] = ModelStrings.decode(526, -28361);
    strings[3902] = ModelStrings.decode(525, -15670);
    strings[3903] = ModelStrings.decode(524, 20741);

    // 3904 is hex F40, and F40 XOR D33 is hex 273, which is 627, or 563 plus 64.
    strings[3904] = ModelStrings.decode(627, 25395);
    strings[3905] = ModelStrings.decode(626, -14854);
    strings[3906] = ModelStrings.decode(625, 25036);
    strings[3907] = ModelStrings.decode(624, 23517);
    strings[3908] = ModelStrings.decode(631, -28108);
    strings[3909] = ModelStrings.decode(630, -19128);
    strings[3910] = ModelStrings.decode(629, 97);
    strings[3911] = ModelStrings.decode(628, 28507);

    // 3912 is hex F48, and F48 XOR D33 is hex 27B, which is 635.
    strings[3912] = ModelStrings.decode(635, -18622);
    strings[3913] = ModelStrings.decode(634, 26035);
    strings[3914] = ModelStrings.decode(633, -32354);
    strings[3915] = ModelStrings.decode(632, 28459);
    strings[3916] = ModelStrings.decode(639, 26263);
    strings[3917] = ModelStrings.decode(638, 14277);
    strings[3918] = ModelStrings.decode(637, -19683);
    strings[3919] = ModelStrings.decode(636, -7074);

    // 3920 is hex F50, and F50 XOR D33 is hex 263, which is 611.
    strings[3920] = ModelStrings.decode(611, 29231);
    strings[3921] = ModelStrings.decode(610, -13593);
    strings[3922] = ModelStrings.decode(609, -24239);
    strings[3923] = ModelStrings.decode(608, 14587);
    strings[3924] = ModelStrings.decode(615, -17550);
    strings[3925] = ModelStrings.decode(614, -6771);
    strings[3926] = ModelStrings.decode(613, -6902);
    strings[3927] = ModelStrings.decode(612, 5215);

    // 3928 is hex F58, and F58 XOR D33 is hex 26B, which is 619.
    strings[3928] = ModelStrings.decode(619, 22760);
    strings[3929] = ModelStrings.decode(618, -8637);
    strings[3930] = ModelStrings.decode(617, -13712);
    strings[3931] = ModelStrings.decode(616, -17537);
    strings[3932] = ModelStrings.decode(623, -9962);
    strings[3933] = ModelStrings.decode(622, -13811);
    strings[3934] = ModelStrings.decode(621, -15175);
    strings[3935] = ModelStrings.decode(620, -28575);

    // 3936 is hex F60, and F60 XOR D33 is hex 253, which is 595.
    strings[3936] = ModelStrings.decode(595, 26572);
    strings[3937] = ModelStrings.decode(594, 6494);
    strings[3938] = ModelStrings.decode(593, 17026);
    strings[3939] = ModelStrings.decode(592, 23358);
    strings[3940] = ModelStrings.decode(599, 14394);
    strings[3941] = ModelStrings.decode(598, -15883);
    strings[3942] = ModelStrings.decode(597, -8878);
    strings[3943] = ModelStrings.decode(596, -6142);

    // 3944 is hex F68, and F68 XOR D33 is hex 25B, which is 603.
    strings[3944] = ModelStrings.decode(603, 15931);
    strings[3945] = ModelStrings.decode(602, -10194);
    strings[3946] = ModelStrings.decode(601, -10489);
    strings[3947] = ModelStrings.decode(600, -422);
    strings[3948] = ModelStrings.decode(607, 18936);
    strings[3949] = ModelStrings.decode(606, -10091);
    strings[3950] = ModelStrings.decode(605, 23131);
    strings[3951] = ModelStrings.decode(604, -6630);

    // 3952 is hex F70, and F70 XOR D33 is hex 243, which is 579.
    strings[3952] = ModelStrings.decode(579, -23136);
    strings[3953] = ModelStrings.decode(578, -1418);
    strings[3954] = ModelStrings.decode(577, -10735);
    strings[3955] = ModelStrings.decode(576, -29660);
    strings[3956] = ModelStrings.decode(583, 5546);
    strings[3957] = ModelStrings.decode(582, -26919);
    strings[3958] = ModelStrings.decode(581, 5586);
    strings[3959] = ModelStrings.decode(580, -27285);

    // 3960 is hex F78, and F78 XOR D33 is hex 24B, which is 587.
    strings[3960] = ModelStrings.decode(587, 16707);
    strings[3961] = ModelStrings.decode(586, 24603);
    strings[3962] = ModelStrings.decode(585, 16424);
    strings[3963] = ModelStrings.decode(584, -23568);
    strings[3964] = ModelStrings.decode(591, 246);
    strings[3965] = ModelStrings.decode(590, 21746);
    strings[3966] = ModelStrings.decode(589, -28696);
    strings[3967] = ModelStrings.decode(588, 15071);

    // 3968 is hex F80, and F80 XOR D33 is hex 2B3, which is 691, or 563 plus 128.
    strings[3968] = ModelStrings.decode(691, -7237);
    strings[3969] = ModelStrings.decode(690, 17858);
    strings[3970] = ModelStrings.decode(689, 25459);
    strings[3971] = ModelStrings.decode(688, -9032);
    strings[3972] = ModelStrings.decode(695, 19467);
    strings[3973] = ModelStrings.decode(694, -21340);
    strings[3974] = ModelStrings.decode(693, 17550);
    strings[3975] = ModelStrings.decode(692, 2821);

    // 3976 is hex F88, and F88 XOR D33 is hex 2BB, which is 699.
    strings[3976] = ModelStrings.decode(699, 8343);
    strings[3977] = ModelStrings.decode(698, 20225);
    strings[3978] = ModelStrings.decode(697, -29402);
    strings[3979] = ModelStrings.decode(696, -23678);
    strings[3980] = ModelStrings.decode(703, -27005);
    strings[3981] = ModelStrings.decode(702, -7196);
    strings[3982] = ModelStrings.decode(701, -23415);
    strings[3983] = ModelStrings.decode(700, 14798);

    // 3984 is hex F90, and F90 XOR D33 is hex 2A3, which is 675.
    strings[3984] = ModelStrings.decode(675, 7678);
    strings[3985] = ModelStrings.decode(674, 18041);
    strings[3986] = ModelStrings.decode(673, 23667);
    strings[3987] = ModelStrings.decode(672, 20927);
    strings[3988] = ModelStrings.decode(679, 14881);
    strings[3989] = ModelStrings.decode(678, 7843);
    strings[3990] = ModelStrings.decode(677, -16734);
    strings[3991] = ModelStrings.decode(676, 8519);

    // 3992 is hex F98, and F98 XOR D33 is hex 2AB, which is 683.
    strings[3992] = ModelStrings.decode(683, -17914);
    strings[3993] = ModelStrings.decode(682, 17379);
    strings[3994] = ModelStrings.decode(681, -13231);
    strings[3995] = ModelStrings.decode(680, -1347);
    strings[3996] = ModelStrings.decode(687, 22620);
    strings[3997] = ModelStrings.decode(686, 14415);
    strings[3998] = ModelStrings.decode(685, 7918);
    strings[3999] = ModelStrings.decode(684, -32667);

    // 4000 is hex FA0, and FA0 XOR D33 is hex 293, which is 659.
    strings[4000] = ModelStrings.decode(659, -12444);
    strings[4001] = ModelStrings.decode(658, 24778);
    strings[4002] = ModelStrings.decode(657, -13601);
    strings[4003] = ModelStrings.decode(656, -810);
    strings[4004] = ModelStrings.decode(663, -12448);
    strings[4005] = ModelStrings.decode(662, 10770);
    strings[4006] = ModelStrings.decode(661, -18018);
    strings[4007] = ModelStrings.decode(660, 17836);

    // 4008 is hex FA8, and FA8 XOR D33 is hex 29B, which is 667.
    strings[4008] = ModelStrings.decode(667, 28695);
    strings[4009] = ModelStrings.decode(666, 6458);
    strings[4010] = ModelStrings.decode(665, -9246);
    strings[4011] = ModelStrings.decode(664, -18065);
    strings[4012] = ModelStrings.decode(671, 3490);
    strings[4013] = ModelStrings.decode(670, 26345);
    strings[4014] = ModelStrings.decode(669, 20547);
    strings[4015] = ModelStrings.decode(668, -819);

    // 4016 is hex FB0, and FB0 XOR D33 is hex 283, which is 643.
    strings[4016] = ModelStrings.decode(643, 28182);
    strings[4017] = ModelStrings.decode(642, 14293);
    strings[4018] = ModelStrings.decode(641, 27917);
    strings[4019] = ModelStrings.decode(640, -5396);
    strings[4020] = ModelStrings.decode(647, -25310);
    strings[4021] = ModelStrings.decode(646, 27608);
    strings[4022] = ModelStrings.decode(645, -24515);
    strings[4023] = ModelStrings.decode(644, 16299);

    // 4024 is hex FB8, and FB8 XOR D33 is hex 28B, which is 651.
    strings[4024] = ModelStrings.decode(651, -8322);
    strings[4025] = ModelStrings.decode(650, -1718);
    strings[4026] = ModelStrings.decode(649, 18558);
    strings[4027] = ModelStrings.decode(648, -32254);
    strings[4028] = ModelStrings.decode(655, -6079);
    strings[4029] = ModelStrings.decode(654, -5269);
    strings[4030] = ModelStrings.decode(653, -16769);
    strings[4031] = ModelStrings.decode(652, -5397);

    // 4032 is hex FC0, and FC0 XOR D33 is hex 2F3, which is 755, or 563 plus 192.
    strings[4032] = ModelStrings.decode(755, -7865);
    strings[4033] = ModelStrings.decode(754, -23349);
    strings[4034] = ModelStrings.decode(753, -12750);
    strings[4035] = ModelStrings.decode(752, -13317);
    strings[4036] = ModelStrings.decode(759, 27770);
    strings[4037] = ModelStrings.decode(758, 239);
    strings[4038] = ModelStrings.decode(757, -22319);
    strings[4039] = ModelStrings.decode(756, -28837);

    // 4040 is hex FC8, and FC8 XOR D33 is hex 2FB, which is 763.
    strings[4040] = ModelStrings.decode(763, 6847);
    strings[4041] = ModelStrings.decode(762, -29214);
    strings[4042] = ModelStrings.decode(761, -17385);
    strings[4043] = ModelStrings.decode(760, 11704);
    // 4044 is hex FCC, and FCC XOR D33 is hex 2FF, which is 767, the largest first argument of
    // 3840..4095.
    strings[4044] = ModelStrings.decode(767, -22611);
    strings[4045] = ModelStrings.decode(766, -17792);
    strings[4046] = ModelStrings.decode(765, 2444);
    strings[4047] = ModelStrings.decode(764, 26600);

    // 4048 is hex FD0, and FD0 XOR D33 is hex 2E3, which is 739.
    strings[4048] = ModelStrings.decode(739, 28941);
    strings[4049] = ModelStrings.decode(738, -10639);
    strings[4050] = ModelStrings.decode(737, 16280);
    strings[4051] = ModelStrings.decode(736, -18842);
    strings[4052] = ModelStrings.decode(743, -22759);
    strings[4053] = ModelStrings.decode(742, -15192);
    strings[4054] = ModelStrings.decode(741, -30422);
    strings[4055] = ModelStrings.decode(740, -13299);

    // 4056 is hex FD8, and FD8 XOR D33 is hex 2EB, which is 747.
    strings[4056] = ModelStrings.decode(747, 25060);
    strings[4057] = ModelStrings.decode(746, 29071);
    strings[4058] = ModelStrings.decode(745, -13027);
    strings[4059] = ModelStrings.decode(744, 32376);
    strings[4060] = ModelStrings.decode(751, -22349);
    strings[4061] = ModelStrings.decode(750, -18711);
    strings[4062] = ModelStrings.decode(749, 7456);
    strings[4063] = ModelStrings.decode(748, 14339);

    // 4064 is hex FE0, and FE0 XOR D33 is hex 2D3, which is 723.
    strings[4064] = ModelStrings.decode(723, 23953);
    strings[4065] = ModelStrings.decode(722, 127);
    strings[4066] = ModelStrings.decode(721, 15873);
    strings[4067] = ModelStrings.decode(720, 20004);
    strings[4068] = ModelStrings.decode(727, -23782);
    strings[4069] = ModelStrings.decode(726, -7674);
    strings[4070] = ModelStrings.decode(725, 7129);
    strings[4071] = ModelStrings.decode(724, -17226);

    // 4072 is hex FE8, and FE8 XOR D33 is hex 2DB, which is 731.
    strings[4072] = ModelStrings.decode(731, 13114);
    strings[4073] = ModelStrings.decode(730, 23246);
    strings[4074] = ModelStrings.decode(729, -29873);
    strings[4075] = ModelStrings.decode(728, -2252);
    strings[4076] = ModelStrings.decode(735, 10654);
    strings[4077] = ModelStrings.decode(734, 10593);
    strings[4078] = ModelStrings.decode(733, -19376);
    strings[4079] = ModelStrings.decode(732, -13417);

    // 4080 is hex FF0, and FF0 XOR D33 is hex 2C3, which is 707.
    strings[4080] = ModelStrings.decode(707, -16339);
    strings[4081] = ModelStrings.decode(706, -4830);
    strings[4082] = ModelStrings.decode(705, 31925);
    strings[4083] = ModelStrings.decode(704, -27063);
    strings[4084] = ModelStrings.decode(711, -28741);
    strings[4085] = ModelStrings.decode(710, -25057);
    strings[4086] = ModelStrings.decode(709, -8797);
    strings[4087] = ModelStrings.decode(708, 12312);

    // 4088 is hex FF8, and FF8 XOR D33 is hex 2CB, which is 715.
    strings[4088] = ModelStrings.decode(715, -12510);
    strings[4089] = ModelStrings.decode(714, -20479);
    strings[4090] = ModelStrings.decode(713, 28105);
    strings[4091] = ModelStrings.decode(712, -25385);
    strings[4092] = ModelStrings.decode(719, -269);
    strings[4093] = ModelStrings.decode(718, 22117);
    strings[4094] = ModelStrings.decode(717, 28680);
    // 4095 has all twelve low bits set, so XOR with 3379 here equals subtraction: 4095 minus 3379
    // is 716. This is the last slot with no 4096 bit.
    strings[4095] = ModelStrings.decode(716, -14136);

    // 4096 is hex 1000, and 1000 XOR D33 is hex 1D33, which is 7475. Bit 4096 is not set in 3379,
    // so it passes straight through and lifts these first arguments above 7000. Across this method
    // the first arguments therefore take values from 0 up to at most 8191.
    strings[4096] = ModelStrings.decode(7475, -832);
    // 4097 is hex 1001, and 1001 XOR D33 is hex 1D32, which is 7474. Slots 4096..4351 have no bit
    // from 256 to 2048 set, so those bits of 3379 all survive. The stretch therefore maps into
    // 7424..7679.
    strings[4097] = ModelStrings.decode(7474, 26250);
    strings[4098] = ModelStrings.decode(7473, 9624);
    strings[4099] = ModelStrings.decode(7472, 15447);
    strings[4100] = ModelStrings.decode(7479, 15079);
    strings[4101] = ModelStrings.decode(7478, -13603);
    strings[4102] = ModelStrings.decode(7477, -30580);
    strings[4103] = ModelStrings.decode(7476, -22866);

    // 4104 is hex 1008, and 1008 XOR D33 is hex 1D3B, which is 7483.
    strings[4104] = ModelStrings.decode(7483, -29089);
    strings[4105] = ModelStrings.decode(7482, 28121);
    strings[4106] = ModelStrings.decode(7481, -17533);
    strings[4107] = ModelStrings.decode(7480, -31903);
    strings[4108] = ModelStrings.decode(7487, 273);
    strings[4109] = ModelStrings.decode(7486, -6505);
    strings[4110] = ModelStrings.decode(7485, -16674);
    strings[4111] = ModelStrings.decode(7484, -29179);

    // 4112 is hex 1010, and 1010 XOR D33 is hex 1D23, which is 7459, or 7475 minus 16.
    strings[4112] = ModelStrings.decode(7459, -14543);
    strings[4113] = ModelStrings.decode(7458, -15095);
    strings[4114] = ModelStrings.decode(7457, 11311);
    strings[4115] = ModelStrings.decode(7456, -1966);
    strings[4116] = ModelStrings.decode(7463, -29770);
    strings[4117] = ModelStrings.decode(7462, 9852);
    strings[4118] = ModelStrings.decode(7461, 30444);
    strings[4119] = ModelStrings.decode(7460, -19087);

    // 4120 is hex 1018, and 1018 XOR D33 is hex 1D2B, which is 7467.
    strings[4120] = ModelStrings.decode(7467, 26928);
    strings[4121] = ModelStrings.decode(7466, 14160);
    strings[4122] = ModelStrings.decode(7465, -26046);
    strings[4123] = ModelStrings.decode(7464, 20901);
    strings[4124] = ModelStrings.decode(7471, -1189);
    strings[4125] = ModelStrings.decode(7470, 16330);
    strings[4126] = ModelStrings.decode(7469, 20134);
    strings[4127] = ModelStrings.decode(7468, 32627);

    // 4128 is hex 1020, and 1020 XOR D33 is hex 1D13, which is 7443, or 7475 minus 32.
    strings[4128] = ModelStrings.decode(7443, 19909);
    strings[4129] = ModelStrings.decode(7442, -11366);
    strings[4130] = ModelStrings.decode(7441, 5913);
    strings[4131] = ModelStrings.decode(7440, -23297);
    strings[4132] = ModelStrings.decode(7447, 3865);
    strings[4133] = ModelStrings.decode(7446, 23649);
    strings[4134] = ModelStrings.decode(7445, 16972);
    strings[4135] = ModelStrings.decode(7444, -31319);

    // 4136 is hex 1028, and 1028 XOR D33 is hex 1D1B, which is 7451.
    strings[4136] = ModelStrings.decode(7451, 1936);
    strings[4137] = ModelStrings.decode(7450, -27142);
    strings[4138] = ModelStrings.decode(7449, -15839);
    strings[4139] = ModelStrings.decode(7448, -25796);
    strings[4140] = ModelStrings.decode(7455, -28499);
    strings[4141] = ModelStrings.decode(7454, 2318);
    strings[4142] = ModelStrings.decode(7453, 31364);
    strings[4143] = ModelStrings.decode(7452, 515);

    // 4144 is hex 1030, and 1030 XOR D33 is hex 1D03, which is 7427.
    strings[4144] = ModelStrings.decode(7427, -30658);
    strings[4145] = ModelStrings.decode(7426, -23098);
    strings[4146] = ModelStrings.decode(7425, -19651);
    // 4147 is hex 1033, and 1033 XOR D33 is hex 1D00, which is 7424, the lowest first argument of
    // 4096..4351.
    strings[4147] = ModelStrings.decode(7424, 2898);
    strings[4148] = ModelStrings.decode(7431, -8702);
    strings[4149] = ModelStrings.decode(7430, 12266);
    strings[4150] = ModelStrings.decode(7429, 12367);
    strings[4151] = ModelStrings.decode(7428, 1151);

    // 4152 is hex 1038, and 1038 XOR D33 is hex 1D0B, which is 7435.
    strings[4152] = ModelStrings.decode(7435, 26829);
    strings[4153] = ModelStrings.decode(7434, -29182);
    strings[4154] = ModelStrings.decode(7433, -11360);
    strings[4155] = ModelStrings.decode(7432, 5620);
    strings[4156] = ModelStrings.decode(7439, 25857);
    strings[4157] = ModelStrings.decode(7438, 27943);
    strings[4158] = ModelStrings.decode(7437, 30487);
    strings[4159] = ModelStrings.decode(7436, 8505);

    // 4160 is hex 1040, and 1040 XOR D33 is hex 1D73, which is 7539, or 7475 plus 64.
    strings[4160] = ModelStrings.decode(7539, -21573);
    strings[4161] = ModelStrings.decode(7538, -24086);
    strings[4162] = ModelStrings.decode(7537, -31576);
    strings[4163] = ModelStrings.decode(7536, 14844);
    strings[4164] = ModelStrings.decode(7543, 22158);
    strings[4165] = ModelStrings.decode(7542, 12670);
    strings[4166] = ModelStrings.decode(7541, -11183);
    strings[4167] = ModelStrings.decode(7540, 27099);

    // 4168 is hex 1048, and 1048 XOR D33 is hex 1D7B, which is 7547.
    strings[4168] = ModelStrings.decode(7547, -11795);
    strings[4169] = ModelStrings.decode(7546, -211);
    strings[4170] = ModelStrings.decode(7545, -15435);
    strings[4171] = ModelStrings.decode(7544, -6972);
    strings[4172] = ModelStrings.decode(7551, 17762);
    strings[4173] = ModelStrings.decode(7550, 30718);
    strings[4174] = ModelStrings.decode(7549, -10141);
    strings[4175] = ModelStrings.decode(7548, -9837);

    // 4176 is hex 1050, and 1050 XOR D33 is hex 1D63, which is 7523.
    strings[4176] = ModelStrings.decode(7523, -24254);
    strings[4177] = ModelStrings.decode(7522, -16379);
    strings[4178] = ModelStrings.decode(7521, -29796);
    strings[4179] = ModelStrings.decode(7520, -28116);
    strings[4180] = ModelStrings.decode(7527, 8598);
    strings[4181] = ModelStrings.decode(7526, -13615);
    strings[4182] = ModelStrings.decode(7525, 4276);
    strings[4183] = ModelStrings.decode(7524, -28623);

    // 4184 is hex 1058, and 1058 XOR D33 is hex 1D6B, which is 7531.
    strings[4184] = ModelStrings.decode(7531, -26455);
    strings[4185] = ModelStrings.decode(7530, -26447);
    strings[4186] = ModelStrings.decode(7529, 14735);
    strings[4187] = ModelStrings.decode(7528, -19933);
    strings[4188] = ModelStrings.decode(7535, 7098);
    strings[4189] = ModelStrings.decode(7534, -7115);
    strings[4190] = ModelStrings.decode(7533, 31361);
    strings[4191] = ModelStrings.decode(7532, 11981);

    // 4192 is hex 1060, and 1060 XOR D33 is hex 1D53, which is 7507.
    strings[4192] = ModelStrings.decode(7507, 7568);
    strings[4193] = ModelStrings.decode(7506, 16424);
    strings[4194] = ModelStrings.decode(7505, 29164);
    strings[4195] = ModelStrings.decode(7504, -4371);
    strings[4196] = ModelStrings.decode(7511, 18029);
    strings[4197] = ModelStrings.decode(7510, -1149);
    strings[4198] = ModelStrings.decode(7509, 8625);
    strings[4199] = ModelStrings.decode(7508, 12562);

    // 4200 is hex 1068, and 1068 XOR D33 is hex 1D5B, which is 7515.
    strings[4200] = ModelStrings.decode(7515, 7198);
    strings[4201] = ModelStrings.decode(7514, 32280);
    strings[4202] = ModelStrings.decode(7513, -8350);
    strings[4203] = ModelStrings.decode(7512, -17208);
    strings[4204] = ModelStrings.decode(7519, 8974);
    strings[4205] = ModelStrings.decode(7518, 25593);
    strings[4206] = ModelStrings.decode(7517, -12775);
    strings[4207] = ModelStrings.decode(7516, -2349);

    // 4208 is hex 1070, and 1070 XOR D33 is hex 1D43, which is 7491.
    strings[4208] = ModelStrings.decode(7491, 32084);
    strings[4209] = ModelStrings.decode(7490, 32627);
    strings[4210] = ModelStrings.decode(7489, -8340);
    strings[4211] = ModelStrings.decode(7488, 11626);
    strings[4212] = ModelStrings.decode(7495, 144);
    strings[4213] = ModelStrings.decode(7494, 31985);
    strings[4214] = ModelStrings.decode(7493, -7503);
    strings[4215] = ModelStrings.decode(7492, 31041);

    // 4216 is hex 1078, and 1078 XOR D33 is hex 1D4B, which is 7499.
    strings[4216] = ModelStrings.decode(7499, 4764);
    strings[4217] = ModelStrings.decode(7498, 7796);
    strings[4218] = ModelStrings.decode(7497, 21902);
    strings[4219] = ModelStrings.decode(7496, 2337);
    strings[4220] = ModelStrings.decode(7503, -8560);
    strings[4221] = ModelStrings.decode(7502, -6756);
    strings[4222] = ModelStrings.decode(7501, 19291);
    strings[4223] = ModelStrings.decode(7500, -15400);

    // 4224 is hex 1080, and 1080 XOR D33 is hex 1DB3, which is 7603, or 7475 plus 128.
    strings[4224] = ModelStrings.decode(7603, -30481);
    strings[4225] = ModelStrings.decode(7602, 13973);
    strings[4226] = ModelStrings.decode(7601, -19424);
    strings[4227] = ModelStrings.decode(7600, -26732);
    strings[4228] = ModelStrings.decode(7607, -26505);
    strings[4229] = ModelStrings.decode(7606, -18263);
    strings[4230] = ModelStrings.decode(7605, 12592);
    strings[4231] = ModelStrings.decode(7604, 23913);

    // 4232 is hex 1088, and 1088 XOR D33 is hex 1DBB, which is 7611.
    strings[4232] = ModelStrings.decode(7611, 27275);
    strings[4233] = ModelStrings.decode(7610, 30313);
    strings[4234] = ModelStrings.decode(7609, 17389);
    strings[4235] = ModelStrings.decode(7608, 14564);
    strings[4236] = ModelStrings.decode(7615, -4146);
    strings[4237] = ModelStrings.decode(7614, -22329);
    strings[4238] = ModelStrings.decode(7613, 18650);
    strings[4239] = ModelStrings.decode(7612, 12763);

    // 4240 is hex 1090, and 1090 XOR D33 is hex 1DA3, which is 7587.
    strings[4240] = ModelStrings.decode(7587, -1122);
    strings[4241] = ModelStrings.decode(7586, 13606);
    strings[4242] = ModelStrings.decode(7585, 1549);
    strings[4243] = ModelStrings.decode(7584, 20828);
    strings[4244] = ModelStrings.decode(7591, 26036);
    strings[4245] = ModelStrings.decode(7590, 1495);
    strings[4246] = ModelStrings.decode(7589, 4046);
    strings[4247] = ModelStrings.decode(7588, 15930);

    // 4248 is hex 1098, and 1098 XOR D33 is hex 1DAB, which is 7595.
    strings[4248] = ModelStrings.decode(7595, -29586);
    strings[4249] = ModelStrings.decode(7594, -9757);
    strings[4250] = ModelStrings.decode(7593, 14514);
    strings[4251] = ModelStrings.decode(7592, 23338);
    strings[4252] = ModelStrings.decode(7599, -27752);
    strings[4253] = ModelStrings.decode(7598, 10035);
    strings[4254] = ModelStrings.decode(7597, 23348);
    strings[4255] = ModelStrings.decode(7596, -6694);

    // 4256 is hex 10A0, and 10A0 XOR D33 is hex 1D93, which is 7571.
    strings[4256] = ModelStrings.decode(7571, 14212);
    strings[4257] = ModelStrings.decode(7570, 24699);
    strings[4258] = ModelStrings.decode(7569, -4905);
    strings[4259] = ModelStrings.decode(7568, -20405);
    strings[4260] = ModelStrings.decode(7575, -5554);
    strings[4261] = ModelStrings.decode(7574, -28622);
    strings[4262] = ModelStrings.decode(7573, -5676);
    strings[4263] = ModelStrings.decode(7572, -17217);

    // 4264 is hex 10A8, and 10A8 XOR D33 is hex 1D9B, which is 7579.
    strings[4264] = ModelStrings.decode(7579, -1066);
    strings[4265] = ModelStrings.decode(7578, -11980);
    strings[4266] = ModelStrings.decode(7577, 12004);
    strings[4267] = ModelStrings.decode(7576, 31433);
    strings[4268] = ModelStrings.decode(7583, 23368);
    strings[4269] = ModelStrings.decode(7582, 4677);
    strings[4270] = ModelStrings.decode(7581, -28916);
    strings[4271] = ModelStrings.decode(7580, -23774);

    // 4272 is hex 10B0, and 10B0 XOR D33 is hex 1D83, which is 7555.
    strings[4272] = ModelStrings.decode(7555, 2628);
    strings[4273] = ModelStrings.decode(7554, 31634);
    strings[4274] = ModelStrings.decode(7553, 7670);
    strings[4275] = ModelStrings.decode(7552, -26191);
    strings[4276] = ModelStrings.decode(7559, 5483);
    strings[4277] = ModelStrings.decode(7558, -24585);
    strings[4278] = ModelStrings.decode(7557, 8313);
    strings[4279] = ModelStrings.decode(7556, -30820);

    // 4280 is hex 10B8, and 10B8 XOR D33 is hex 1D8B, which is 7563.
    strings[4280] = ModelStrings.decode(7563, 21863);
    strings[4281] = ModelStrings.decode(7562, -9124);
    strings[4282] = ModelStrings.decode(7561, 1718);
    strings[4283] = ModelStrings.decode(7560, 10277);
    strings[4284] = ModelStrings.decode(7567, -26899);
    strings[4285] = ModelStrings.decode(7566, 12122);
    strings[4286] = ModelStrings.decode(7565, -1855);
    strings[4287] = ModelStrings.decode(7564, -15096);

    // 4288 is hex 10C0, and 10C0 XOR D33 is hex 1DF3, which is 7667, or 7475 plus 192.
    strings[4288] = ModelStrings.decode(7667, 18751);
    strings[4289] = ModelStrings.decode(7666, 13702);
    strings[4290] = ModelStrings.decode(7665, -22275);
    strings[4291] = ModelStrings.decode(7664, 27607);
    strings[4292] = ModelStrings.decode(7671, -6534);
    strings[4293] = ModelStrings.decode(7670, -12623);
    strings[4294] = ModelStrings.decode(7669, 23865);
    strings[4295] = ModelStrings.decode(7668, 21385);

    // 4296 is hex 10C8, and 10C8 XOR D33 is hex 1DFB, which is 7675.
    strings[4296] = ModelStrings.decode(7675, -24138);
    strings[4297] = ModelStrings.decode(7674, 21931);
    strings[4298] = ModelStrings.decode(7673, 30759);
    strings[4299] = ModelStrings.decode(7672, 24043);
    // 4300 is hex 10CC, and 10CC XOR D33 is hex 1DFF, which is 7679. This is the largest first
    // argument anywhere in this method, since later slots clear back down to 7168..7423.
    strings[4300] = ModelStrings.decode(7679, -1086);
    strings[4301] = ModelStrings.decode(7678, 32001);
    strings[4302] = ModelStrings.decode(7677, 22665);
    strings[4303] = ModelStrings.decode(7676, 7951);

    // 4304 is hex 10D0, and 10D0 XOR D33 is hex 1DE3, which is 7651.
    strings[4304] = ModelStrings.decode(7651, -2331);
    strings[4305] = ModelStrings.decode(7650, 7205);
    strings[4306] = ModelStrings.decode(7649, -13089);
    strings[4307] = ModelStrings.decode(7648, -6201);
    strings[4308] = ModelStrings.decode(7655, 30448);
    strings[4309] = ModelStrings.decode(7654, -5802);
    strings[4310] = ModelStrings.decode(7653, 3791);
    strings[4311] = ModelStrings.decode(7652, -21581);

    // 4312 is hex 10D8, and 10D8 XOR D33 is hex 1DEB, which is 7659.
    strings[4312] = ModelStrings.decode(7659, -16094);
    strings[4313] = ModelStrings.decode(7658, -7869);
    strings[4314] = ModelStrings.decode(7657, 22000);
    strings[4315] = ModelStrings.decode(7656, -15962);
    strings[4316] = ModelStrings.decode(7663, 21224);
    strings[4317] = ModelStrings.decode(7662, 12271);
    strings[4318] = ModelStrings.decode(7661, -8154);
    strings[4319] = ModelStrings.decode(7660, 11605);

    // 4320 is hex 10E0, and 10E0 XOR D33 is hex 1DD3, which is 7635.
    strings[4320] = ModelStrings.decode(7635, -25364);
    strings[4321] = ModelStrings.decode(7634, 18540);
    strings[4322] = ModelStrings.decode(7633, -7818);
    strings[4323] = ModelStrings.decode(7632, -8689);
    strings[4324] = ModelStrings.decode(7639, 24626);
    strings[4325] = ModelStrings.decode(7638, -9786);
    strings[4326] = ModelStrings.decode(7637, -25859);
    strings[4327] = ModelStrings.decode(7636, -29665);

    // 4328 is hex 10E8, and 10E8 XOR D33 is hex 1DDB, which is 7643.
    strings[4328] = ModelStrings.decode(7643, -354);
    strings[4329] = ModelStrings.decode(7642, 32399);
    strings[4330] = ModelStrings.decode(7641, -26798);
    strings[4331] = ModelStrings.decode(7640, 16165);
    strings[4332] = ModelStrings.decode(7647, -4915);
    strings[4333] = ModelStrings.decode(7646, 28294);
    strings[4334] = ModelStrings.decode(7645, 25301);
    strings[4335] = ModelStrings.decode(7644, -152);

    // 4336 is hex 10F0, and 10F0 XOR D33 is hex 1DC3, which is 7619.
    strings[4336] = ModelStrings.decode(7619, -2435);
    strings[4337] = ModelStrings.decode(7618, -20570);
    strings[4338] = ModelStrings.decode(7617, 26083);
    strings[4339] = ModelStrings.decode(7616, -23000);
    strings[4340] = ModelStrings.decode(7623, -16956);
    strings[4341] = ModelStrings.decode(7622, 29643);
    strings[4342] = ModelStrings.decode(7621, -7542);
    strings[4343] = ModelStrings.decode(7620, 17693);

    // 4344 is hex 10F8, and 10F8 XOR D33 is hex 1DCB, which is 7627.
    strings[4344] = ModelStrings.decode(7627, 23992);
    strings[4345] = ModelStrings.decode(7626, -23);
    strings[4346] = ModelStrings.decode(7625, -18553);
    strings[4347] = ModelStrings.decode(7624, -27599);
    strings[4348] = ModelStrings.decode(7631, -5934);
    strings[4349] = ModelStrings.decode(7630, 15994);
    strings[4350] = ModelStrings.decode(7629, 9669);
    // 4351 is hex 10FF, and 10FF XOR D33 is hex 1DCC, which is 7628. The next slot sets the 256
    // bit, which cancels that of 3379 and drops the first argument by 256 blocks into 7168..7423.
    strings[4351] = ModelStrings.decode(7628, 17084);

    // 4352 is hex 1100, and 1100 XOR D33 is hex 1C33, which is 7219. From this line to the end,
    // the slots map onto the 7168..7423 stretch.
    strings[4352] = ModelStrings.decode(7219, 22991);
    // 4353 is hex 1101, and 1101 XOR D33 is hex 1C32, which is 7218.
    strings[4353] = ModelStrings.decode(7218, -16149);
    strings[4354] = ModelStrings.decode(7217, 10222);
    strings[4355] = ModelStrings.decode(7216, 26296);
    strings[4356] = ModelStrings.decode(7223, 24061);
    strings[4357] = ModelStrings.decode(7222, -13307);
    strings[4358] = ModelStrings.decode(7221, 24245);
    strings[4359] = ModelStrings.decode(7220, -6023);

    // 4360 is hex 1108, and 1108 XOR D33 is hex 1C3B, which is 7227.
    strings[4360] = ModelStrings.decode(7227, -21720);
    strings[4361] = ModelStrings.decode(7226, -20107);
    strings[4362] = ModelStrings.decode(7225, -17092);
    strings[4363] = ModelStrings.decode(7224, -10566);
    strings[4364] = ModelStrings.decode(7231, -871);
    strings[4365] = ModelStrings.decode(7230, -9277);
    strings[4366] = ModelStrings.decode(7229, -9610);
    strings[4367] = ModelStrings.decode(7228, 31631);

    // 4368 is hex 1110, and 1110 XOR D33 is hex 1C23, which is 7203, or 7219 minus 16.
    strings[4368] = ModelStrings.decode(7203, -18761);
    strings[4369] = ModelStrings.decode(7202, 25814);
    strings[4370] = ModelStrings.decode(7201, 21949);
    strings[4371] = ModelStrings.decode(7200, -8749);
    strings[4372] = ModelStrings.decode(7207, 8374);
    strings[4373] = ModelStrings.decode(7206, 13973);
    strings[4374] = ModelStrings.decode(7205, -30539);
    strings[4375] = ModelStrings.decode(7204, 5806);

    // 4376 is hex 1118, and 1118 XOR D33 is hex 1C2B, which is 7211.
    strings[4376] = ModelStrings.decode(7211, 5664);
    strings[4377] = ModelStrings.decode(7210, 3249);
    strings[4378] = ModelStrings.decode(7209, 27181);
    strings[4379] = ModelStrings.decode(7208, 6240);
    strings[4380] = ModelStrings.decode(7215, -19382);
    strings[4381] = ModelStrings.decode(7214, 4041);
    strings[4382] = ModelStrings.decode(7213, 21009);
    strings[4383] = ModelStrings.decode(7212, 32014);

    // 4384 is hex 1120, and 1120 XOR D33 is hex 1C13, which is 7187, or 7219 minus 32.
    strings[4384] = ModelStrings.decode(7187, -15623);
    strings[4385] = ModelStrings.decode(7186, -12271);
    strings[4386] = ModelStrings.decode(7185, -31852);
    strings[4387] = ModelStrings.decode(7184, 5627);
    strings[4388] = ModelStrings.decode(7191, 2409);
    strings[4389] = ModelStrings.decode(7190, 12133);
    strings[4390] = ModelStrings.decode(7189, 13194);
    strings[4391] = ModelStrings.decode(7188, 12195);

    // 4392 is hex 1128, and 1128 XOR D33 is hex 1C1B, which is 7195.
    strings[4392] = ModelStrings.decode(7195, -31077);
    strings[4393] = ModelStrings.decode(7194, 23080);
    strings[4394] = ModelStrings.decode(7193, 20396);
    strings[4395] = ModelStrings.decode(7192, -4696);
    strings[4396] = ModelStrings.decode(7199, 5929);
    strings[4397] = ModelStrings.decode(7198, -18525);
    strings[4398] = ModelStrings.decode(7197, -17676);
    strings[4399] = ModelStrings.decode(7196, 28527);

    // 4400 is hex 1130, and 1130 XOR D33 is hex 1C03, which is 7171.
    strings[4400] = ModelStrings.decode(7171, -10765);
    strings[4401] = ModelStrings.decode(7170, -30126);
    strings[4402] = ModelStrings.decode(7169, 7258);
    // 4403 is hex 1133, and 1133 XOR D33 is hex 1C00, which is 7168, the smallest first argument
    // among slots at or above 4096.
    strings[4403] = ModelStrings.decode(7168, 6310);
    strings[4404] = ModelStrings.decode(7175, -31050);
    strings[4405] = ModelStrings.decode(7174, -19162);
    strings[4406] = ModelStrings.decode(7173, 31324);
    strings[4407] = ModelStrings.decode(7172, -28185);

    // 4408 is hex 1138, and 1138 XOR D33 is hex 1C0B, which is 7179.
    strings[4408] = ModelStrings.decode(7179, 1569);
    strings[4409] = ModelStrings.decode(7178, 13078);
    strings[4410] = ModelStrings.decode(7177, 20612);
    strings[4411] = ModelStrings.decode(7176, 4701);
    strings[4412] = ModelStrings.decode(7183, -16405);
    strings[4413] = ModelStrings.decode(7182, -32493);
    strings[4414] = ModelStrings.decode(7181, 9536);
    strings[4415] = ModelStrings.decode(7180, -32071);

    // 4416 is hex 1140, and 1140 XOR D33 is hex 1C73, which is 7283, or 7219 plus 64.
    strings[4416] = ModelStrings.decode(7283, -28699);
    strings[4417] = ModelStrings.decode(7282, 7908);
    strings[4418] = ModelStrings.decode(7281, -5781);
    strings[4419] = ModelStrings.decode(7280, 32255);
    strings[4420] = ModelStrings.decode(7287, -30709);
    strings[4421] = ModelStrings.decode(7286, -2487);
    strings[4422] = ModelStrings.decode(7285, -14683);
    strings[4423] = ModelStrings.decode(7284, -11086);

    // 4424 is hex 1148, and 1148 XOR D33 is hex 1C7B, which is 7291.
    strings[4424] = ModelStrings.decode(7291, -21504);
    strings[4425] = ModelStrings.decode(7290, 8000);
    strings[4426] = ModelStrings.decode(7289, -23643);
    strings[4427] = ModelStrings.decode(7288, 17024);
    strings[4428] = ModelStrings.decode(7295, -23537);
    strings[4429] = ModelStrings.decode(7294, 17842);
    strings[4430] = ModelStrings.decode(7293, 12084);
    strings[4431] = ModelStrings.decode(7292, 27985);

    // 4432 is hex 1150, and 1150 XOR D33 is hex 1C63, which is 7267.
    strings[4432] = ModelStrings.decode(7267, 2462);
    strings[4433] = ModelStrings.decode(7266, 29977);
    strings[4434] = ModelStrings.decode(7265, -18495);
    strings[4435] = ModelStrings.decode(7264, -29577);
    strings[4436] = ModelStrings.decode(7271, 22939);
    strings[4437] = ModelStrings.decode(7270, -20678);
    strings[4438] = ModelStrings.decode(7269, -19726);
    strings[4439] = ModelStrings.decode(7268, -31419);

    // 4440 is hex 1158, and 1158 XOR D33 is hex 1C6B, which is 7275.
    strings[4440] = ModelStrings.decode(7275, 25428);
    strings[4441] = ModelStrings.decode(7274, 21258);
    strings[4442] = ModelStrings.decode(7273, 27273);
    strings[4443] = ModelStrings.decode(7272, 32497);
    strings[4444] = ModelStrings.decode(7279, -31402);
    strings[4445] = ModelStrings.decode(7278, 27320);
    strings[4446] = ModelStrings.decode(7277, -596);
    strings[4447] = ModelStrings.decode(7276, 15478);

    // The two eight-line groups from 4448 to 4463 follow the same rule as everywhere else. 4448 is
    // hex 1160, and 1160 XOR D33 is hex 1C53, which is 7251. 4456 is hex 1168, and 1168 XOR D33 is
    // hex 1C5B, which is 7259.
    strings[4448] = ModelStrings.decode(7251, 15212);
    strings[4449] = ModelStrings.decode(7250, -31222);
    strings[4450] = ModelStrings.decode(7249, -12532);
    strings[4451] = ModelStrings.decode(7248, 30681);
    strings[4452] = ModelStrings.decode(7255, 26805);
    strings[4453] = ModelStrings.decode(7254, 16864);
    strings[4454] = ModelStrings.decode(7253, 29393);
    strings[4455] = ModelStrings.decode(7252, 15483);
    strings[4456] = ModelStrings.decode(7259, 6264);
    strings[4457] = ModelStrings.decode(7258, 22908);
    strings[4458] = ModelStrings.decode(7257, -31202);
    strings[4459] = ModelStrings.decode(7256, 16477);
    strings[4460] = ModelStrings.decode(7263, 108);
    strings[4461] = ModelStrings.decode(7262, 4643);
    strings[4462] = ModelStrings.decode(7261, 22617);
    strings[4463] = ModelStrings.decode(7260, 25103);

    // 4464 is hex 1170, and 1170 XOR D33 is hex 1C43, which is 7235, with both the 16 and 32 bits
    // cancelled.
    strings[4464] = ModelStrings.decode(7235, 22499);
    strings[4465] = ModelStrings.decode(7234, 5516);
    strings[4466] = ModelStrings.decode(7233, -31177);
    // 4467 is hex 1173, and 1173 XOR D33 is hex 1C40, which is 7232, the lowest value of
    // 4416..4479.
    strings[4467] = ModelStrings.decode(7232, 26229);
    strings[4468] = ModelStrings.decode(7239, -11712);
    strings[4469] = ModelStrings.decode(7238, -19797);
    strings[4470] = ModelStrings.decode(7237, 32450);
    strings[4471] = ModelStrings.decode(7236, -10686);

    // 4472 is hex 1178, and 1178 XOR D33 is hex 1C4B, which is 7243.
    strings[4472] = ModelStrings.decode(7243, 20406);
    strings[4473] = ModelStrings.decode(7242, -32469);
    strings[4474] = ModelStrings.decode(7241, 30688);
    strings[4475] = ModelStrings.decode(7240, 6891);
    strings[4476] = ModelStrings.decode(7247, -23576);
    strings[4477] = ModelStrings.decode(7246, -16671);
    strings[4478] = ModelStrings.decode(7245, 14385);
    strings[4479] = ModelStrings.decode(7244, -9942);

    // 4480 is hex 1180, and 1180 XOR D33 is hex 1CB3, which is 7347.
    strings[4480] = ModelStrings.decode(7347, -14787);
    // 4481 is hex 1181, and 1181 XOR D33 is hex 1CB2, which is 7346. This 64-block is the last one
    // the method enters, and it is cut short at 4516.
    strings[4481] = ModelStrings.decode(7346, 13802);
    strings[4482] = ModelStrings.decode(7345, 31921);
    strings[4483] = ModelStrings.decode(7344, -21548);
    strings[4484] = ModelStrings.decode(7351, -22389);
    strings[4485] = ModelStrings.decode(7350, -18904);
    strings[4486] = ModelStrings.decode(7349, 13516);
    strings[4487] = ModelStrings.decode(7348, 21662);

    // 4488 is hex 1188, and 1188 XOR D33 is hex 1CBB, which is 7355.
    strings[4488] = ModelStrings.decode(7355, -15591);
    strings[4489] = ModelStrings.decode(7354, -1567);
    strings[4490] = ModelStrings.decode(7353, 30298);
    strings[4491] = ModelStrings.decode(7352, -16468);
    strings[4492] = ModelStrings.decode(7359, -31915);
    strings[4493] = ModelStrings.decode(7358, -7025);
    strings[4494] = ModelStrings.decode(7357, 20094);
    strings[4495] = ModelStrings.decode(7356, 31914);

    // 4496 is hex 1190, and 1190 XOR D33 is hex 1CA3, which is 7331, or 7347 minus 16.
    strings[4496] = ModelStrings.decode(7331, 8887);
    strings[4497] = ModelStrings.decode(7330, 250);
    strings[4498] = ModelStrings.decode(7329, -29773);
    strings[4499] = ModelStrings.decode(7328, 16115);
    strings[4500] = ModelStrings.decode(7335, -26175);
    strings[4501] = ModelStrings.decode(7334, -26342);
    strings[4502] = ModelStrings.decode(7333, -3776);
    strings[4503] = ModelStrings.decode(7332, -30132);

    // 4504 is hex 1198, and 1198 XOR D33 is hex 1CAB, which is 7339.
    strings[4504] = ModelStrings.decode(7339, 31874);
    strings[4505] = ModelStrings.decode(7338, 9363);
    strings[4506] = ModelStrings.decode(7337, 19893);
    strings[4507] = ModelStrings.decode(7336, 1097);
    strings[4508] = ModelStrings.decode(7343, -20606);
    strings[4509] = ModelStrings.decode(7342, -13563);
    strings[4510] = ModelStrings.decode(7341, 13396);
    strings[4511] = ModelStrings.decode(7340, 15503);

    // This last group stops partway through. Only slots 4512..4516 are written, so 4517..4519,
    // which would pair with 7318, 7317 and 7316, are left untouched.
    strings[4512] = ModelStrings.decode(7315, 20461);
    // 4513 is hex 11A1, and 11A1 XOR D33 is hex 1C92, which is 7314. The slot before it, 4512, is
    // hex 11A0 and gives 1C93, which is 7315.
    strings[4513] = ModelStrings.decode(7314, -16978);
    strings[4514] = ModelStrings.decode(7313, -16206);
    // 4515 is hex 11A3, and 11A3 XOR D33 is hex 1C90, which is 7312, the lowest value in this
    // final partial eight.
    strings[4515] = ModelStrings.decode(7312, -3418);
    // Slot 4516 is the highest index written. 4516 is hex 11A4, and 11A4 XOR D33 is hex 1C97,
    // which is 7319. This line is why the cache must have a length of at least 4517.
    strings[4516] = ModelStrings.decode(7319, -16083);
  }
}
