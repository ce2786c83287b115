/*
 * Defines thirty-five int arrays of fixed values and a set of int constants that each name a
 * position inside one of those arrays. The arrays are built once in the static initializer when
 * the class is first initialized. Each position constant is meaningful only against the array its
 * name refers to, and must stay below that array's length, or indexing throws
 * ArrayIndexOutOfBoundsException. Arrays and constants are linked only by position, so the two
 * halves of the class must be edited together.
 */
package app.resources;

/**
 * Attribute id arrays and the positions of single attributes within them.
 */
public final class StyleableIndices {
    /**
     * Each array field is declared without an initializer and assigned exactly once in the static
     * block; the language requires every static final field to be definitely assigned there, so
     * removing an assignment or adding a second one is a compile error. Declaration order differs
     * from assignment order, which has no effect because all assignments finish during class
     * initialization, before code outside this class can read the fields.
     */
    public static final int[] firstStyleable;
    public static final int[] ninthStyleable;
    public static final int[] twentyThirdStyleable;
    public static final int[] tenthStyleable;
    public static final int[] twentyNinthStyleable;
    public static final int[] eleventhStyleable;
    public static final int[] twentyFourthStyleable;
    public static final int[] thirtyThirdStyleable;
    public static final int[] thirtyFourthStyleable;
    public static final int[] secondStyleable;
    public static final int[] twelfthStyleable;
    public static final int[] eighteenthStyleable;
    public static final int[] twentyFifthStyleable;
    public static final int[] fifteenthStyleable;
    public static final int[] sixthStyleable;
    public static final int[] thirdStyleable;
    public static final int[] thirteenthStyleable;
    public static final int[] nineteenthStyleable;
    public static final int[] thirtiethStyleable;
    public static final int[] sixteenthStyleable;
    public static final int[] twentySixthStyleable;
    public static final int[] fourteenthStyleable;
    public static final int[] twentySeventhStyleable;
    public static final int[] thirtyFirstStyleable;
    public static final int[] twentiethStyleable;
    public static final int[] thirtySecondStyleable;
    public static final int[] twentyEighthStyleable;
    public static final int[] seventhStyleable;
    public static final int[] fourthStyleable;
    public static final int[] twentyFirstStyleable;
    public static final int[] fifthStyleable;
    public static final int[] thirtyFifthStyleable;
    public static final int[] eighthStyleable;
    public static final int[] seventeenthStyleable;
    public static final int[] twentySecondStyleable;

    static {
        // Positions matter here more than values: the constants further down hard-code positions,
        // so inserting, removing or reordering an element shifts every later position and leaves
        // the matching constants selecting a different entry. firstStyleable has 8 elements and
        // firstStyleableIndex0 through firstStyleableIndex7 cover each one; inserting a value at
        // its front would make firstStyleableIndex3 select 16844096 instead of 2130969054.
        firstStyleable = new int[]{16842964, 16843919, 16844096, 2130969054, 2130969079, 2130969380, 2130969381, 2130969696};
        // Each array lists its values in ascending numeric order, as secondStyleable does with
        // three consecutive values; its three positions are covered by secondStyleableIndex0 to
        // secondStyleableIndex2.
        secondStyleable = new int[]{2130969374, 2130969375, 2130969376};
        // Twelve elements over two source lines; thirdStyleableIndex0 to thirdStyleableIndex11
        // cover every position, so thirdStyleableIndex11 selects the last value, 2130969911.
        thirdStyleable = new int[]{2130968651, 2130968661, 2130968662, 2130968664, 2130968665, 2130968666, 2130969192, 2130969193,
                2130969453, 2130969517, 2130969910, 2130969911};
        // Twenty-two elements: 8 on the first line, 8 on the second and 6 on the third. Constants
        // exist for positions 0 to 20 only; position 21, holding 2130969624, has no named
        // constant, and fourthStyleableIndex20 selects 2130969621.
        fourthStyleable = new int[]{16843039, 16843040, 16843840, 2130968659, 2130968673, 2130968674, 2130968675, 2130968676,
                2130968677, 2130968679, 2130968680, 2130968681, 2130969168, 2130969410, 2130969411, 2130969412,
                2130969530, 2130969532, 2130969533, 2130969536, 2130969621, 2130969624};
        // Forty-two elements across six lines, counted 9, 8, 8, 8, 8 and 1. Constants cover
        // positions 0 to 37 and 39 to 41; position 38, holding 2130969624, has none. The last
        // line's single value sits at position 41, matching fifthStyleableIndex41.
        fifthStyleable = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968827, 2130968828,
                2130968832, 2130968833, 2130968835, 2130968836, 2130968837, 2130968839, 2130968840, 2130968841,
                2130968842, 2130968843, 2130968844, 2130968845, 2130968850, 2130968851, 2130968852, 2130968854,
                2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130969068,
                2130969183, 2130969196, 2130969200, 2130969599, 2130969621, 2130969624, 2130969654, 2130969799,
                2130969815};
        // Seven elements; sixthStyleableIndex0 to sixthStyleableIndex6 cover each position.
        sixthStyleable = new int[]{2130968826, 2130968846, 2130968847, 2130968848, 2130969618, 2130969662, 2130969663};
        seventhStyleable = new int[]{2130968879, 2130968882};
        eighthStyleable = new int[]{2130968880, 2130969441, 2130969619};
        // tenthStyleable on the next line holds only the first value of this array, so
        // ninthStyleableIndex0 and tenthStyleableIndex0 select the same value from two different
        // arrays, but ninthStyleableIndex1 used on tenthStyleable, which has length 1, throws
        // ArrayIndexOutOfBoundsException.
        ninthStyleable = new int[]{2130968671, 2130968672};
        tenthStyleable = new int[]{2130968671};
        eleventhStyleable = new int[]{2130969260, 2130969385};
        // twelfthStyleable and thirteenthStyleable each hold three values, with constants for
        // positions 0 to 2.
        twelfthStyleable = new int[]{16843017, 16843264, 2130969164};
        thirteenthStyleable = new int[]{16843296, 2130969659, 2130969660};
        // Twenty-one elements, counted 9, 8 and 4 by line. Constants cover positions 0 to 16 and
        // 19 to 20; positions 17 and 18 hold 2130969621 and 2130969624 and have no constants, so
        // fourteenthStyleableIndex19 selects 2130969698.
        fourteenthStyleable = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968659, 2130968660, 2130968978,
                2130969054, 2130969195, 2130969197, 2130969198, 2130969199, 2130969201, 2130969202, 2130969599,
                2130969621, 2130969624, 2130969698, 2130969699};
        fifteenthStyleable = new int[]{2130968825, 2130969618, 2130969663};
        // Ten elements. Constants exist for positions 1 to 4 and 6 to 9, but not for 0 or 5, so
        // the first named position, sixteenthStyleableIndex1, selects 2130969005.
        sixteenthStyleable = new int[]{16843277, 2130969005, 2130969006, 2130969007, 2130969008, 2130969515, 2130969584, 2130969942,
                2130969943, 2130969944};
        // Ten elements, all covered by seventeenthStyleableIndex0 to 9. Its first four values
        // equal positions 1 to 4 of fourteenthStyleable, so the positions differ by one and a
        // constant for one array cannot stand in for the other: fourteenthStyleableIndex1 and
        // seventeenthStyleableIndex0 both select 16843191.
        seventeenthStyleable = new int[]{16843191, 16843192, 16843193, 16843194, 2130969241, 2130969253, 2130969254, 2130969261,
                2130969262, 2130969266};
        // eighteenthStyleable and twentiethStyleable share 2130968732 and 2130969906, but the
        // second of those sits at position 2 here and at position 1 in twentiethStyleable,
        // matching eighteenthStyleableIndex2 and twentiethStyleableIndex1.
        eighteenthStyleable = new int[]{2130968732, 2130968818, 2130969906};
        // Five elements with constants only for positions 0 to 3; position 4, holding 2130969278,
        // has no constant.
        nineteenthStyleable = new int[]{2130969021, 2130969026, 2130969027, 2130969029, 2130969278};
        twentiethStyleable = new int[]{2130968732, 2130969906};
        // This pair of values also appears at positions 20 and 21 of fourthStyleable, 37 and 38 of
        // fifthStyleable, 17 and 18 of fourteenthStyleable and 57 and 58 of thirtyFourthStyleable;
        // only here do both positions have constants, twentyFirstStyleableIndex0 and
        // twentyFirstStyleableIndex1.
        twentyFirstStyleable = new int[]{2130969621, 2130969624};
        // twentySecondStyleable and twentyThirdStyleable differ only at position 0; positions 1
        // and 2 hold the same two values in both, and each array has its own constants for 0 to 2.
        twentySecondStyleable = new int[]{16843958, 16844159, 2130969383};
        twentyThirdStyleable = new int[]{16842804, 16844159, 2130969383};
        // twentyFourthStyleable has two elements and twentyFifthStyleable five, each with
        // constants for every position.
        twentyFourthStyleable = new int[]{2130968881, 2130969270};
        twentyFifthStyleable = new int[]{2130969405, 2130969407, 2130969509, 2130969707, 2130969841};
        // twentySixthStyleable and twentySeventhStyleable each hold one value, so position 0 is
        // their only valid index.
        twentySixthStyleable = new int[]{2130969441};
        twentySeventhStyleable = new int[]{2130968678};
        // Ten elements, counted 8 and 2 by line; twentyEighthStyleableIndex0 to 9 cover each
        // position.
        twentyEighthStyleable = new int[]{2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968979, 2130968980, 2130968981,
                2130968982, 2130968983};
        // Eight elements with constants for each position; twentyNinthStyleableIndex7 selects the
        // last value, 2130969451.
        twentyNinthStyleable = new int[]{16843039, 2130968614, 2130968632, 2130968656, 2130968659, 2130968660, 2130969054, 2130969451};
        // Three elements, covered by thirtiethStyleableIndex0 to 2.
        thirtiethStyleable = new int[]{16842754, 16842994, 16843087};
        // Twenty-six elements, counted 8, 8, 8 and 2 by line; constants cover every position 0 to
        // 25, declared in two runs below, 8 to 25 first and 0 to 7 later.
        thirtyFirstStyleable = new int[]{2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727,
                2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735,
                2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969743, 2130969745,
                2130969746, 2130969747};
        // Sixteen elements, counted 9 and 7 by line. Constants cover 0 to 10, 12 and 14 only;
        // thirtySecondStyleableIndex12 selects 2130969145 and thirtySecondStyleableIndex14 selects
        // 2130969753, while positions 11, 13 and 15 have none.
        thirtySecondStyleable = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969145, 2130969154, 2130969753, 2130969809};
        // One element; thirtyThirdStyleableIndex0 is its only valid position.
        thirtyThirdStyleable = new int[]{2130969804};
        // Sixty-seven elements: 9 on the first line, 8 on each of the next seven and 2 on the
        // last, so the final line starts at position 65. Constants cover 0 to 56 and 59 to 66;
        // thirtyFourthStyleableIndex17 selects 2130968703, the first value of the third line,
        // because the first two lines hold 9 + 8 = 17 values.
        thirtyFourthStyleable = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968693, 2130968694,
                2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702,
                2130968703, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130969060,
                2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969070, 2130969071, 2130969072,
                2130969073, 2130969074, 2130969075, 2130969076, 2130969080, 2130969178, 2130969179, 2130969180,
                2130969181, 2130969186, 2130969187, 2130969188, 2130969189, 2130969541, 2130969542, 2130969543,
                2130969544, 2130969545, 2130969554, 2130969555, 2130969556, 2130969568, 2130969569, 2130969570,
                2130969621, 2130969624, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969711,
                2130969712, 2130969713};
        // Three elements with constants for positions 0 to 2; its first value, 16842804, is also
        // position 0 of fifthStyleable and twentyThirdStyleable.
        thirtyFifthStyleable = new int[]{16842804, 2130969066, 2130969067};
    }

    /**
     * Every constant below is a compile-time constant, so the compiler copies its value into each
     * class that reads it: changing a value here has no effect on those classes until they are
     * recompiled, and reading one neither triggers this class's initialization nor builds the
     * arrays. Each value equals the trailing number in its own name, and the interleaved
     * declaration order across arrays has no effect on meaning.
     */
    public static final int fifthStyleableIndex29 = 29;
    public static final int fourteenthStyleableIndex8 = 8;
    public static final int twentySecondStyleableIndex1 = 1;
    public static final int thirtyFirstStyleableIndex8 = 8;
    public static final int thirtyFourthStyleableIndex17 = 17;
    /**
     * fourthStyleableIndex0 begins the run for fourthStyleable, whose constants continue in steps
     * of one through fourthStyleableIndex20.
     */
    public static final int fourthStyleableIndex0 = 0;
    public static final int fifthStyleableIndex30 = 30;
    public static final int fourteenthStyleableIndex9 = 9;
    public static final int twentySecondStyleableIndex2 = 2;
    public static final int thirtyFirstStyleableIndex9 = 9;
    public static final int thirtyFourthStyleableIndex18 = 18;
    public static final int fourthStyleableIndex1 = 1;
    public static final int fifthStyleableIndex31 = 31;
    public static final int fourteenthStyleableIndex10 = 10;
    public static final int thirtyFirstStyleableIndex10 = 10;
    public static final int thirtyFourthStyleableIndex19 = 19;
    public static final int fourthStyleableIndex2 = 2;
    public static final int fifthStyleableIndex32 = 32;
    public static final int fourteenthStyleableIndex11 = 11;
    /**
     * twentyThirdStyleableIndex0 selects 16842804 from twentyThirdStyleable; fifthStyleableIndex0
     * and thirtyFifthStyleableIndex0 select the same value from their own arrays.
     */
    public static final int twentyThirdStyleableIndex0 = 0;
    public static final int thirtyFirstStyleableIndex11 = 11;
    public static final int thirtyFourthStyleableIndex20 = 20;
    public static final int fourthStyleableIndex3 = 3;
    public static final int fifthStyleableIndex33 = 33;
    public static final int fourteenthStyleableIndex12 = 12;
    public static final int twentyThirdStyleableIndex1 = 1;
    public static final int thirtyFirstStyleableIndex12 = 12;
    public static final int thirtyFourthStyleableIndex21 = 21;
    public static final int fourthStyleableIndex4 = 4;
    public static final int fifthStyleableIndex34 = 34;
    public static final int fourteenthStyleableIndex13 = 13;
    public static final int twentyThirdStyleableIndex2 = 2;
    public static final int thirtyFirstStyleableIndex13 = 13;
    public static final int thirtyFourthStyleableIndex22 = 22;
    public static final int fourthStyleableIndex5 = 5;
    public static final int fifthStyleableIndex35 = 35;
    public static final int fourteenthStyleableIndex14 = 14;
    public static final int thirtyFirstStyleableIndex14 = 14;
    public static final int thirtyFourthStyleableIndex23 = 23;
    public static final int fourthStyleableIndex6 = 6;
    public static final int fifthStyleableIndex36 = 36;
    public static final int fourteenthStyleableIndex15 = 15;
    public static final int twentyFourthStyleableIndex0 = 0;
    public static final int thirtyFirstStyleableIndex15 = 15;
    public static final int thirtyFourthStyleableIndex24 = 24;
    public static final int fourthStyleableIndex7 = 7;
    public static final int fifthStyleableIndex37 = 37;
    public static final int fourteenthStyleableIndex16 = 16;
    public static final int twentyFourthStyleableIndex1 = 1;
    public static final int thirtyFirstStyleableIndex16 = 16;
    public static final int thirtyFourthStyleableIndex25 = 25;
    public static final int fourthStyleableIndex8 = 8;
    /**
     * fifthStyleableIndex39 follows fifthStyleableIndex37 directly because position 38 has no
     * constant, so the named positions of fifthStyleable are not one contiguous range.
     */
    public static final int fifthStyleableIndex39 = 39;
    /**
     * fourteenthStyleableIndex19 follows 16 for the same reason: positions 17 and 18 of
     * fourteenthStyleable are unnamed.
     */
    public static final int fourteenthStyleableIndex19 = 19;
    public static final int thirtyFirstStyleableIndex17 = 17;
    public static final int thirtyFourthStyleableIndex26 = 26;
    public static final int fourthStyleableIndex9 = 9;
    public static final int fifthStyleableIndex40 = 40;
    public static final int fourteenthStyleableIndex20 = 20;
    public static final int twentyFifthStyleableIndex0 = 0;
    public static final int thirtyFirstStyleableIndex18 = 18;
    public static final int thirtyFourthStyleableIndex27 = 27;
    public static final int fourthStyleableIndex10 = 10;
    public static final int fifthStyleableIndex41 = 41;
    public static final int twentyFifthStyleableIndex1 = 1;
    public static final int thirtyFirstStyleableIndex19 = 19;
    public static final int thirtyFourthStyleableIndex28 = 28;
    public static final int fourthStyleableIndex11 = 11;
    public static final int fifteenthStyleableIndex0 = 0;
    public static final int twentyFifthStyleableIndex2 = 2;
    public static final int thirtyFirstStyleableIndex20 = 20;
    public static final int thirtyFourthStyleableIndex29 = 29;
    public static final int fourthStyleableIndex12 = 12;
    public static final int sixthStyleableIndex0 = 0;
    public static final int fifteenthStyleableIndex1 = 1;
    public static final int twentyFifthStyleableIndex3 = 3;
    public static final int thirtyFirstStyleableIndex21 = 21;
    public static final int thirtyFourthStyleableIndex30 = 30;
    public static final int fourthStyleableIndex13 = 13;
    public static final int sixthStyleableIndex1 = 1;
    public static final int fifteenthStyleableIndex2 = 2;
    public static final int twentyFifthStyleableIndex4 = 4;
    public static final int thirtyFirstStyleableIndex22 = 22;
    public static final int thirtyFourthStyleableIndex31 = 31;
    public static final int fourthStyleableIndex14 = 14;
    public static final int sixthStyleableIndex2 = 2;
    public static final int thirtyFirstStyleableIndex23 = 23;
    public static final int thirtyFourthStyleableIndex32 = 32;
    public static final int fourthStyleableIndex15 = 15;
    public static final int sixthStyleableIndex3 = 3;
    /**
     * sixteenthStyleable's constants start at 1, and the run skips 5 further down, jumping from
     * sixteenthStyleableIndex4 to sixteenthStyleableIndex6.
     */
    public static final int sixteenthStyleableIndex1 = 1;
    public static final int twentySixthStyleableIndex0 = 0;
    public static final int thirtyFirstStyleableIndex24 = 24;
    public static final int thirtyFourthStyleableIndex33 = 33;
    public static final int fourthStyleableIndex16 = 16;
    public static final int sixthStyleableIndex4 = 4;
    public static final int sixteenthStyleableIndex2 = 2;
    public static final int thirtyFirstStyleableIndex25 = 25;
    public static final int thirtyFourthStyleableIndex34 = 34;
    public static final int fourthStyleableIndex17 = 17;
    public static final int sixthStyleableIndex5 = 5;
    public static final int sixteenthStyleableIndex3 = 3;
    public static final int twentySeventhStyleableIndex0 = 0;
    public static final int thirtyFourthStyleableIndex35 = 35;
    public static final int fourthStyleableIndex18 = 18;
    public static final int sixthStyleableIndex6 = 6;
    public static final int sixteenthStyleableIndex4 = 4;
    /**
     * thirtySecondStyleableIndex0 to 10 run without gaps; the later constants for this array are
     * 12 and 14.
     */
    public static final int thirtySecondStyleableIndex0 = 0;
    public static final int thirtyFourthStyleableIndex36 = 36;
    public static final int fourthStyleableIndex19 = 19;
    public static final int sixteenthStyleableIndex6 = 6;
    public static final int twentyEighthStyleableIndex0 = 0;
    public static final int thirtySecondStyleableIndex1 = 1;
    public static final int thirtyFourthStyleableIndex37 = 37;
    public static final int fourthStyleableIndex20 = 20;
    public static final int seventhStyleableIndex0 = 0;
    public static final int sixteenthStyleableIndex7 = 7;
    public static final int twentyEighthStyleableIndex1 = 1;
    public static final int thirtySecondStyleableIndex2 = 2;
    public static final int thirtyFourthStyleableIndex38 = 38;
    public static final int seventhStyleableIndex1 = 1;
    public static final int sixteenthStyleableIndex8 = 8;
    public static final int twentyEighthStyleableIndex2 = 2;
    public static final int thirtySecondStyleableIndex3 = 3;
    public static final int thirtyFourthStyleableIndex39 = 39;
    public static final int fifthStyleableIndex0 = 0;
    public static final int sixteenthStyleableIndex9 = 9;
    public static final int twentyEighthStyleableIndex3 = 3;
    public static final int thirtySecondStyleableIndex4 = 4;
    public static final int thirtyFourthStyleableIndex40 = 40;
    public static final int fifthStyleableIndex1 = 1;
    public static final int eighthStyleableIndex0 = 0;
    public static final int twentyEighthStyleableIndex4 = 4;
    public static final int thirtySecondStyleableIndex5 = 5;
    public static final int thirtyFourthStyleableIndex41 = 41;
    public static final int fifthStyleableIndex2 = 2;
    public static final int eighthStyleableIndex1 = 1;
    public static final int seventeenthStyleableIndex0 = 0;
    public static final int twentyEighthStyleableIndex5 = 5;
    public static final int thirtySecondStyleableIndex6 = 6;
    public static final int thirtyFourthStyleableIndex42 = 42;
    public static final int fifthStyleableIndex3 = 3;
    public static final int eighthStyleableIndex2 = 2;
    public static final int seventeenthStyleableIndex1 = 1;
    public static final int twentyEighthStyleableIndex6 = 6;
    public static final int thirtySecondStyleableIndex7 = 7;
    public static final int thirtyFourthStyleableIndex43 = 43;
    /**
     * firstStyleableIndex0 to 7 span the whole 8-element firstStyleable; firstStyleableIndex7
     * selects 2130969696.
     */
    public static final int firstStyleableIndex0 = 0;
    public static final int fifthStyleableIndex4 = 4;
    public static final int seventeenthStyleableIndex2 = 2;
    public static final int twentyEighthStyleableIndex7 = 7;
    public static final int thirtySecondStyleableIndex8 = 8;
    public static final int thirtyFourthStyleableIndex44 = 44;
    public static final int firstStyleableIndex1 = 1;
    public static final int fifthStyleableIndex5 = 5;
    public static final int ninthStyleableIndex0 = 0;
    public static final int seventeenthStyleableIndex3 = 3;
    public static final int twentyEighthStyleableIndex8 = 8;
    public static final int thirtySecondStyleableIndex9 = 9;
    public static final int thirtyFourthStyleableIndex45 = 45;
    public static final int firstStyleableIndex2 = 2;
    public static final int fifthStyleableIndex6 = 6;
    public static final int ninthStyleableIndex1 = 1;
    public static final int seventeenthStyleableIndex4 = 4;
    public static final int twentyEighthStyleableIndex9 = 9;
    public static final int thirtySecondStyleableIndex10 = 10;
    public static final int thirtyFourthStyleableIndex46 = 46;
    public static final int firstStyleableIndex3 = 3;
    public static final int fifthStyleableIndex7 = 7;
    public static final int seventeenthStyleableIndex5 = 5;
    public static final int thirtySecondStyleableIndex12 = 12;
    public static final int thirtyFourthStyleableIndex47 = 47;
    public static final int firstStyleableIndex4 = 4;
    public static final int fifthStyleableIndex8 = 8;
    /**
     * tenthStyleableIndex0 is the only valid position for the one-element tenthStyleable; using
     * any larger constant with that array throws ArrayIndexOutOfBoundsException.
     */
    public static final int tenthStyleableIndex0 = 0;
    public static final int seventeenthStyleableIndex6 = 6;
    public static final int twentyNinthStyleableIndex0 = 0;
    public static final int thirtySecondStyleableIndex14 = 14;
    public static final int thirtyFourthStyleableIndex48 = 48;
    public static final int firstStyleableIndex5 = 5;
    public static final int fifthStyleableIndex9 = 9;
    public static final int seventeenthStyleableIndex7 = 7;
    public static final int twentyNinthStyleableIndex1 = 1;
    public static final int thirtyFourthStyleableIndex49 = 49;
    public static final int firstStyleableIndex6 = 6;
    public static final int fifthStyleableIndex10 = 10;
    public static final int eleventhStyleableIndex0 = 0;
    public static final int seventeenthStyleableIndex8 = 8;
    public static final int twentyNinthStyleableIndex2 = 2;
    public static final int thirtyThirdStyleableIndex0 = 0;
    public static final int thirtyFourthStyleableIndex50 = 50;
    public static final int firstStyleableIndex7 = 7;
    public static final int fifthStyleableIndex11 = 11;
    public static final int eleventhStyleableIndex1 = 1;
    public static final int seventeenthStyleableIndex9 = 9;
    public static final int twentyNinthStyleableIndex3 = 3;
    public static final int thirtyFourthStyleableIndex51 = 51;
    public static final int fifthStyleableIndex12 = 12;
    public static final int twentyNinthStyleableIndex4 = 4;
    /**
     * thirtyFourthStyleableIndex0 to 16 appear here, after 17 to 51 have already been declared
     * above; declaration order does not matter, only that each value stays below the array length
     * of 67.
     */
    public static final int thirtyFourthStyleableIndex0 = 0;
    public static final int thirtyFourthStyleableIndex52 = 52;
    public static final int secondStyleableIndex0 = 0;
    public static final int fifthStyleableIndex13 = 13;
    public static final int twelfthStyleableIndex0 = 0;
    public static final int eighteenthStyleableIndex0 = 0;
    public static final int twentyNinthStyleableIndex5 = 5;
    public static final int thirtyFourthStyleableIndex1 = 1;
    public static final int thirtyFourthStyleableIndex53 = 53;
    public static final int secondStyleableIndex1 = 1;
    public static final int fifthStyleableIndex14 = 14;
    public static final int twelfthStyleableIndex1 = 1;
    public static final int eighteenthStyleableIndex1 = 1;
    public static final int twentyNinthStyleableIndex6 = 6;
    public static final int thirtyFourthStyleableIndex2 = 2;
    public static final int thirtyFourthStyleableIndex54 = 54;
    public static final int secondStyleableIndex2 = 2;
    public static final int fifthStyleableIndex15 = 15;
    public static final int twelfthStyleableIndex2 = 2;
    public static final int eighteenthStyleableIndex2 = 2;
    public static final int twentyNinthStyleableIndex7 = 7;
    public static final int thirtyFourthStyleableIndex3 = 3;
    public static final int thirtyFourthStyleableIndex55 = 55;
    public static final int fifthStyleableIndex16 = 16;
    public static final int thirtyFourthStyleableIndex4 = 4;
    public static final int thirtyFourthStyleableIndex56 = 56;
    public static final int thirdStyleableIndex0 = 0;
    public static final int fifthStyleableIndex17 = 17;
    public static final int thirteenthStyleableIndex0 = 0;
    public static final int nineteenthStyleableIndex0 = 0;
    public static final int thirtiethStyleableIndex0 = 0;
    public static final int thirtyFourthStyleableIndex5 = 5;
    /**
     * thirtyFourthStyleableIndex59 follows 56 because positions 57 and 58 of thirtyFourthStyleable
     * have no constants; the run then continues to 66, its last position.
     */
    public static final int thirtyFourthStyleableIndex59 = 59;
    public static final int thirdStyleableIndex1 = 1;
    public static final int fifthStyleableIndex18 = 18;
    public static final int thirteenthStyleableIndex1 = 1;
    public static final int nineteenthStyleableIndex1 = 1;
    public static final int thirtiethStyleableIndex1 = 1;
    public static final int thirtyFourthStyleableIndex6 = 6;
    public static final int thirtyFourthStyleableIndex60 = 60;
    public static final int thirdStyleableIndex2 = 2;
    public static final int fifthStyleableIndex19 = 19;
    public static final int thirteenthStyleableIndex2 = 2;
    public static final int nineteenthStyleableIndex2 = 2;
    public static final int thirtiethStyleableIndex2 = 2;
    public static final int thirtyFourthStyleableIndex7 = 7;
    public static final int thirtyFourthStyleableIndex61 = 61;
    public static final int thirdStyleableIndex3 = 3;
    public static final int fifthStyleableIndex20 = 20;
    /**
     * nineteenthStyleableIndex3 is the last named position for nineteenthStyleable, one short of
     * its final element at position 4.
     */
    public static final int nineteenthStyleableIndex3 = 3;
    public static final int thirtyFourthStyleableIndex8 = 8;
    public static final int thirtyFourthStyleableIndex62 = 62;
    public static final int thirdStyleableIndex4 = 4;
    public static final int fifthStyleableIndex21 = 21;
    public static final int fourteenthStyleableIndex0 = 0;
    /**
     * thirtyFirstStyleableIndex0 to 7 begin here, completing the 8 to 25 run declared earlier so
     * that all 26 positions are named.
     */
    public static final int thirtyFirstStyleableIndex0 = 0;
    public static final int thirtyFourthStyleableIndex9 = 9;
    public static final int thirtyFourthStyleableIndex63 = 63;
    public static final int thirdStyleableIndex5 = 5;
    public static final int fifthStyleableIndex22 = 22;
    public static final int fourteenthStyleableIndex1 = 1;
    public static final int twentiethStyleableIndex0 = 0;
    public static final int thirtyFirstStyleableIndex1 = 1;
    public static final int thirtyFourthStyleableIndex10 = 10;
    public static final int thirtyFourthStyleableIndex64 = 64;
    public static final int thirdStyleableIndex6 = 6;
    public static final int fifthStyleableIndex23 = 23;
    public static final int fourteenthStyleableIndex2 = 2;
    public static final int twentiethStyleableIndex1 = 1;
    public static final int thirtyFirstStyleableIndex2 = 2;
    public static final int thirtyFourthStyleableIndex11 = 11;
    public static final int thirtyFourthStyleableIndex65 = 65;
    public static final int thirdStyleableIndex7 = 7;
    public static final int fifthStyleableIndex24 = 24;
    public static final int fourteenthStyleableIndex3 = 3;
    public static final int thirtyFirstStyleableIndex3 = 3;
    public static final int thirtyFourthStyleableIndex12 = 12;
    public static final int thirtyFourthStyleableIndex66 = 66;
    public static final int thirdStyleableIndex8 = 8;
    public static final int fifthStyleableIndex25 = 25;
    public static final int fourteenthStyleableIndex4 = 4;
    /**
     * twentyFirstStyleableIndex0 and 1 select 2130969621 and 2130969624, the pair shared with
     * several larger arrays.
     */
    public static final int twentyFirstStyleableIndex0 = 0;
    public static final int thirtyFirstStyleableIndex4 = 4;
    public static final int thirtyFourthStyleableIndex13 = 13;
    public static final int thirdStyleableIndex9 = 9;
    public static final int fifthStyleableIndex26 = 26;
    public static final int fourteenthStyleableIndex5 = 5;
    public static final int twentyFirstStyleableIndex1 = 1;
    public static final int thirtyFirstStyleableIndex5 = 5;
    public static final int thirtyFourthStyleableIndex14 = 14;
    /**
     * thirtyFifthStyleableIndex0 to 2 cover the three elements of thirtyFifthStyleable.
     */
    public static final int thirtyFifthStyleableIndex0 = 0;
    public static final int thirdStyleableIndex10 = 10;
    public static final int fifthStyleableIndex27 = 27;
    public static final int fourteenthStyleableIndex6 = 6;
    public static final int thirtyFirstStyleableIndex6 = 6;
    public static final int thirtyFourthStyleableIndex15 = 15;
    public static final int thirtyFifthStyleableIndex1 = 1;
    public static final int thirdStyleableIndex11 = 11;
    public static final int fifthStyleableIndex28 = 28;
    public static final int fourteenthStyleableIndex7 = 7;
    public static final int twentySecondStyleableIndex0 = 0;
    public static final int thirtyFirstStyleableIndex7 = 7;
    /**
     * thirtyFourthStyleableIndex16 closes the 0 to 16 run; together with 17 to 56 and 59 to 66 it
     * names 65 of the 67 positions.
     */
    public static final int thirtyFourthStyleableIndex16 = 16;
    public static final int thirtyFifthStyleableIndex2 = 2;
}
