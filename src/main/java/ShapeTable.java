/*
 * Stores integer (x, y, z) tables as Vector3D arrays, one entry per frame index, and has no
 * methods. Every field is a package-private, non-final instance array, so each ShapeTable object
 * builds its own arrays and vectors when constructed, and any class in the same package can read
 * or replace entries. Dense tables hold a position at every index. Each sparse table is mostly
 * null and has the same length as the dense table sharing its name stem, so one frame index
 * addresses both. Several dense tables start and end on the same vector; the comments below note
 * the ones that do not.
 */
import com.mascotcapsule.micro3d.v3.Vector3D;

// Per-frame position tables; a null entry means no position for that frame.
public class ShapeTable {

	/**
	 * Like the hook and swing tables, this one has no sparse partner, and it holds 31 entries. It
	 * drifts by at most two units in x and one in y and z. x goes from -6 to -7, sits at -8 for
	 * indices 8 to 15, then returns to -7 and reaches -6 from index 22. z changes once, from 16 to
	 * 17 at index 19. It starts on (-6, 128, 16) and ends on (-6, 128, 17), so stepping from the
	 * last entry back to the first shifts z by one.
	 */
	Vector3D[] defaultHitboxes = {
			new Vector3D(-6, 128, 16),
			new Vector3D(-6, 128, 16),
			new Vector3D(-6, 128, 16),
			new Vector3D(-6, 128, 16),
			new Vector3D(-7, 128, 16),
			new Vector3D(-7, 127, 16),
			new Vector3D(-7, 127, 16),
			new Vector3D(-7, 127, 16),
			new Vector3D(-8, 127, 16),
			new Vector3D(-8, 127, 16),
			new Vector3D(-8, 127, 16),
			new Vector3D(-8, 127, 16),
			new Vector3D(-8, 127, 16),
			new Vector3D(-8, 127, 16),
			new Vector3D(-8, 127, 16),
			new Vector3D(-8, 127, 16),
			new Vector3D(-7, 128, 16),
			new Vector3D(-7, 128, 16),
			new Vector3D(-7, 128, 16),
			new Vector3D(-7, 128, 17),
			new Vector3D(-7, 128, 17),
			new Vector3D(-7, 128, 17),
			new Vector3D(-6, 127, 17),
			new Vector3D(-6, 127, 17),
			new Vector3D(-6, 127, 17),
			new Vector3D(-6, 127, 17),
			new Vector3D(-6, 127, 17),
			new Vector3D(-6, 127, 17),
			new Vector3D(-6, 127, 17),
			new Vector3D(-6, 128, 17),
			new Vector3D(-6, 128, 17)
	};

	/**
	 * These 21 entries form a closed loop on (-5, 127, 16). z falls from 16 to its low of 2 at
	 * indices 6 to 9 and climbs back, y holds 131 for indices 4 to 13, and x reaches 0 only at
	 * indices 6 to 8. Consecutive entries differ by at most four in z (index 2 to 3 goes from 12
	 * to 8), two in x and one in y.
	 */
	Vector3D[] hookRightAnimHitboxes = {
			new Vector3D(-5, 127, 16),
			new Vector3D(-5, 128, 15),
			new Vector3D(-4, 129, 12),
			new Vector3D(-3, 130, 8),
			new Vector3D(-1, 131, 5),
			new Vector3D(-1, 131, 3),
			new Vector3D(0, 131, 2),
			new Vector3D(0, 131, 2),
			new Vector3D(0, 131, 2),
			new Vector3D(-1, 131, 2),
			new Vector3D(-1, 131, 3),
			new Vector3D(-1, 131, 3),
			new Vector3D(-1, 131, 3),
			new Vector3D(-1, 131, 4),
			new Vector3D(-2, 130, 6),
			new Vector3D(-3, 130, 8),
			new Vector3D(-4, 129, 10),
			new Vector3D(-5, 129, 12),
			new Vector3D(-5, 128, 13),
			new Vector3D(-6, 127, 15),
			new Vector3D(-5, 127, 16)
	};

	/**
	 * It has the same 21-entry length and the same start and end (-5, 127, 16) as hookRightAnimHitboxes. x
	 * peaks at 8 at index 8, then returns.
	 */
	Vector3D[] swingLeftAnimHitboxes = {
			new Vector3D(-5, 127, 16),
			new Vector3D(-2, 126, 18),
			new Vector3D(0, 126, 19),
			new Vector3D(3, 126, 20),
			new Vector3D(4, 126, 20),
			new Vector3D(6, 126, 21),
			new Vector3D(6, 125, 22),
			new Vector3D(7, 125, 22),
			new Vector3D(8, 125, 22),
			new Vector3D(7, 125, 22),
			new Vector3D(6, 125, 22),
			new Vector3D(4, 125, 21),
			new Vector3D(2, 126, 20),
			new Vector3D(1, 127, 20),
			new Vector3D(0, 127, 19),
			new Vector3D(-2, 127, 18),
			new Vector3D(-3, 127, 18),
			new Vector3D(-3, 127, 18),
			new Vector3D(-4, 127, 17),
			new Vector3D(-4, 127, 17),
			new Vector3D(-5, 127, 16)
	};

	/**
	 * It starts at (-5, 127, 16) like hookRightAnimHitboxes and swingLeftAnimHitboxes. Its last entry is (-5, 128, 16),
	 * one unit higher in y.
	 */
	Vector3D[] swingRightAnimHitboxes = {
			new Vector3D(-5, 127, 16),
			new Vector3D(-8, 127, 16),
			new Vector3D(-10, 127, 15),
			new Vector3D(-12, 127, 14),
			new Vector3D(-15, 126, 13),
			new Vector3D(-16, 126, 13),
			new Vector3D(-17, 126, 12),
			new Vector3D(-17, 126, 12),
			new Vector3D(-17, 125, 13),
			new Vector3D(-16, 125, 13),
			new Vector3D(-15, 126, 14),
			new Vector3D(-13, 126, 14),
			new Vector3D(-12, 126, 15),
			new Vector3D(-11, 127, 15),
			new Vector3D(-9, 127, 16),
			new Vector3D(-8, 127, 16),
			new Vector3D(-7, 127, 17),
			new Vector3D(-7, 127, 17),
			new Vector3D(-6, 127, 17),
			new Vector3D(-6, 127, 17),
			new Vector3D(-5, 128, 16)
	};

	/**
	 * This has 16 entries, the same count as getupAnimHitboxes below, and only indices 4 to 6 hold
	 * positions. Code reading it must test an entry for null before using it.
	 */
	Vector3D[] getupHitboxes = {
			null, null, null, null,
			new Vector3D(4, 118, 78),
			new Vector3D(3, 119, 81),
			new Vector3D(2, 118, 79),
			null, null, null, null, null,
			null, null, null, null
	};

	/**
	 * These 16 entries are closed on (-6, 127, 19). The non-null entries of getupHitboxes, at
	 * indices 4 to 6, fall where this curve holds z at its peak of 26 (which lasts through index
	 * 7) and x reaches its minimum of -11 at indices 5 and 6. Indices 0 to 5 are identical to the
	 * first six entries of combo17AnimHitboxes. The two tables part at index 6, where this one
	 * stays at x -11 and the other returns to -10, so a change to one table's start is not carried
	 * into the other.
	 */
	Vector3D[] getupAnimHitboxes = {
			new Vector3D(-6, 127, 19),
			new Vector3D(-7, 127, 20),
			new Vector3D(-8, 126, 22),
			new Vector3D(-9, 125, 24),
			new Vector3D(-10, 125, 26),
			new Vector3D(-11, 125, 26),
			new Vector3D(-11, 125, 26),
			new Vector3D(-10, 125, 26),
			new Vector3D(-10, 125, 25),
			new Vector3D(-9, 125, 25),
			new Vector3D(-9, 126, 24),
			new Vector3D(-8, 126, 23),
			new Vector3D(-7, 126, 22),
			new Vector3D(-7, 127, 21),
			new Vector3D(-6, 127, 20),
			new Vector3D(-6, 127, 19)
	};

	/**
	 * It has 26 entries, matching combo1AnimHitboxes, with positions only at indices 7 to 9. Its z values
	 * of 77 to 80 lie well outside the 2 to 38 range of the dense tables.
	 */
	Vector3D[] combo1Hitboxes = {
			null, null, null, null, null, null, null,
			new Vector3D(-4, 116, 77),
			new Vector3D(0, 117, 80),
			new Vector3D(3, 116, 79),
			null, null, null, null,
			null, null, null, null,
			null, null, null, null,
			null, null, null, null
	};

	/**
	 * There are 26 entries, starting on (-6, 127, 19) and ending with six copies of it at indices
	 * 20 to 25, so the last six indices all give the same position. x climbs from -6 to 4 and z
	 * from 19 to 30, and the plateau (4, 125, 30) at indices 7 to 9 is exactly where
	 * combo1Hitboxes has its three positions. The first five entries equal those of
	 * combo18AnimHitboxes. The comma after the last element is allowed by Java and adds no entry.
	 */
	Vector3D[] combo1AnimHitboxes = {
			new Vector3D(-6, 127, 19),
			new Vector3D(-6, 127, 20),
			new Vector3D(-6, 127, 23),
			new Vector3D(-4, 126, 25),
			new Vector3D(0, 126, 28),
			new Vector3D(1, 126, 30),
			new Vector3D(3, 125, 30),
			new Vector3D(4, 125, 30),
			new Vector3D(4, 125, 30),
			new Vector3D(4, 125, 30),
			new Vector3D(4, 125, 29),
			new Vector3D(4, 125, 29),
			new Vector3D(2, 126, 28),
			new Vector3D(0, 126, 27),
			new Vector3D(-1, 126, 26),
			new Vector3D(-3, 126, 25),
			new Vector3D(-4, 126, 24),
			new Vector3D(-4, 127, 23),
			new Vector3D(-5, 127, 21),
			new Vector3D(-5, 127, 20),
			new Vector3D(-6, 127, 19),
			new Vector3D(-6, 127, 19),
			new Vector3D(-6, 127, 19),
			new Vector3D(-6, 127, 19),
			new Vector3D(-6, 127, 19),
			new Vector3D(-6, 127, 19),
	};

	/**
	 * It has 26 entries, like loseAnimHitboxes, with positions only at indices 8 to 10, where x sweeps
	 * from -4 to 23.
	 */
	Vector3D[] loseHitboxes = {
			null, null, null, null, null, null, null,
			null,
			new Vector3D(-4, 119, 79),
			new Vector3D(9, 119, 84),
			new Vector3D(23, 118, 81),
			null, null, null, null,
			null, null, null, null,
			null, null, null, null,
			null, null, null
	};

	/**
	 * These 26 entries are closed on (-6, 127, 19) and swing toward positive x. x peaks at 22 for
	 * indices 11 to 13, z at 36 for indices 9 and 10, and y bottoms at 122 for indices 10 and 11.
	 * The non-null loseHitboxes entries at indices 8 to 10 fall on the rise, alongside (17, 124,
	 * 35), (19, 123, 36) and (21, 122, 36) here, one index before the x peak begins.
	 */
	Vector3D[] loseAnimHitboxes = {
			new Vector3D(-6, 127, 19),
			new Vector3D(-3, 127, 20),
			new Vector3D(0, 127, 21),
			new Vector3D(3, 127, 22),
			new Vector3D(7, 127, 23),
			new Vector3D(10, 127, 25),
			new Vector3D(12, 126, 28),
			new Vector3D(15, 125, 32),
			new Vector3D(17, 124, 35),
			new Vector3D(19, 123, 36),
			new Vector3D(21, 122, 36),
			new Vector3D(22, 122, 35),
			new Vector3D(22, 123, 33),
			new Vector3D(22, 123, 32),
			new Vector3D(21, 123, 32),
			new Vector3D(19, 124, 31),
			new Vector3D(17, 124, 31),
			new Vector3D(14, 125, 30),
			new Vector3D(10, 126, 28),
			new Vector3D(6, 127, 25),
			new Vector3D(2, 128, 23),
			new Vector3D(0, 128, 21),
			new Vector3D(-1, 128, 20),
			new Vector3D(-3, 128, 20),
			new Vector3D(-4, 127, 19),
			new Vector3D(-6, 127, 19),
	};

	/**
	 * The null layout matches loseHitboxes, with positions at indices 8 to 10, but here x runs
	 * from 10 down to -15.
	 */
	Vector3D[] fallHitboxes = {
			null, null, null, null, null, null, null,
			null,
			new Vector3D(10, 120, 76),
			new Vector3D(-2, 120, 82),
			new Vector3D(-15, 119, 81),
			null, null, null, null,
			null, null, null, null,
			null, null, null, null,
			null, null, null
	};

	/**
	 * This is a counterpart of loseAnimHitboxes on the negative x side. It closes on (-6, 127, 19) after x
	 * dips to -20 at indices 10 and 11.
	 */
	Vector3D[] fallAnimHitboxes = {
			new Vector3D(-6, 127, 19),
			new Vector3D(-2, 127, 19),
			new Vector3D(0, 127, 20),
			new Vector3D(0, 127, 21),
			new Vector3D(-1, 127, 23),
			new Vector3D(-4, 127, 25),
			new Vector3D(-7, 126, 29),
			new Vector3D(-11, 125, 32),
			new Vector3D(-16, 123, 35),
			new Vector3D(-18, 123, 36),
			new Vector3D(-20, 122, 35),
			new Vector3D(-20, 122, 34),
			new Vector3D(-19, 123, 33),
			new Vector3D(-19, 123, 32),
			new Vector3D(-18, 123, 31),
			new Vector3D(-17, 124, 30),
			new Vector3D(-16, 124, 29),
			new Vector3D(-15, 124, 28),
			new Vector3D(-14, 125, 27),
			new Vector3D(-13, 125, 26),
			new Vector3D(-12, 125, 25),
			new Vector3D(-10, 126, 24),
			new Vector3D(-9, 126, 22),
			new Vector3D(-8, 126, 21),
			new Vector3D(-7, 127, 20),
			new Vector3D(-6, 127, 19),
	};

	/**
	 * It has 26 entries, with positions only at indices 11 to 13, later than in the other 26-entry
	 * sparse tables' first runs.
	 */
	Vector3D[] tauntHitboxes = {
			null, null, null, null, null, null, null,
			null, null, null, null,
			new Vector3D(8, 119, 69),
			new Vector3D(1, 122, 71),
			new Vector3D(1, 121, 70),
			null, null, null, null, null,
			null, null, null, null, null,
			null, null
	};

	/**
	 * These 26 entries are closed on (-5, 127, 19). x first rises to 6 at index 6, then falls to
	 * -7 for indices 12 to 15, while z climbs to its peak of 33 at index 12; tauntHitboxes holds
	 * positions at indices 11 to 13, around that peak. Later y reaches 129 at indices 18 to 20,
	 * the highest value in the table, before the curve settles back to its start.
	 */
	Vector3D[] tauntAnimHitboxes = {
			new Vector3D(-5, 127, 19),
			new Vector3D(-3, 127, 21),
			new Vector3D(-1, 126, 21),
			new Vector3D(1, 126, 22),
			new Vector3D(3, 125, 22),
			new Vector3D(4, 125, 22),
			new Vector3D(6, 124, 23),
			new Vector3D(5, 124, 25),
			new Vector3D(3, 125, 27),
			new Vector3D(1, 125, 29),
			new Vector3D(-1, 126, 31),
			new Vector3D(-5, 126, 32),
			new Vector3D(-7, 126, 33),
			new Vector3D(-7, 127, 32),
			new Vector3D(-7, 127, 31),
			new Vector3D(-7, 128, 30),
			new Vector3D(-6, 128, 29),
			new Vector3D(-5, 128, 28),
			new Vector3D(-5, 129, 27),
			new Vector3D(-4, 129, 26),
			new Vector3D(-4, 129, 25),
			new Vector3D(-4, 128, 24),
			new Vector3D(-4, 128, 23),
			new Vector3D(-5, 128, 22),
			new Vector3D(-5, 128, 20),
			new Vector3D(-5, 127, 19),
	};

	/**
	 * It has 26 entries, matching winAnimHitboxes, with positions at indices 9 to 11. Their y values
	 * of 93 to 95 sit below the 111 to 131 seen in most other entries.
	 */
	Vector3D[] winHitboxes = {
			null, null, null, null, null, null, null,
			null, null,
			new Vector3D(7, 93, 79),
			new Vector3D(15, 95, 86),
			new Vector3D(11, 93, 82),
			null, null, null, null, null,
			null, null, null, null, null,
			null, null, null, null
	};

	/**
	 * These 26 entries are closed on (-6, 127, 19). The three non-null winHitboxes entries, at
	 * indices 9 to 11, line up with the only indices where y is at its minimum of 118. The same
	 * span holds x from 23 to 25 and z from 35 to 36. The largest step in x is six, from 7 to 13
	 * to 19 across indices 6 to 8.
	 */
	Vector3D[] winAnimHitboxes = {
			new Vector3D(-6, 127, 19),
			new Vector3D(-4, 127, 20),
			new Vector3D(-3, 126, 21),
			new Vector3D(-1, 125, 22),
			new Vector3D(0, 124, 24),
			new Vector3D(3, 124, 26),
			new Vector3D(7, 122, 28),
			new Vector3D(13, 121, 31),
			new Vector3D(19, 119, 34),
			new Vector3D(23, 118, 35),
			new Vector3D(25, 118, 36),
			new Vector3D(24, 118, 35),
			new Vector3D(22, 119, 34),
			new Vector3D(19, 119, 32),
			new Vector3D(16, 120, 30),
			new Vector3D(13, 121, 28),
			new Vector3D(10, 121, 27),
			new Vector3D(7, 122, 26),
			new Vector3D(4, 123, 25),
			new Vector3D(2, 124, 24),
			new Vector3D(0, 124, 23),
			new Vector3D(-1, 125, 22),
			new Vector3D(-2, 126, 22),
			new Vector3D(-3, 126, 21),
			new Vector3D(-5, 127, 20),
			new Vector3D(-6, 127, 19),
	};

	/**
	 * It has 26 entries, matching combo17AnimHitboxes, with two runs of three positions at indices 4 to 6
	 * and 16 to 18.
	 */
	Vector3D[] combo17Hitboxes = {
			null, null, null, null,
			new Vector3D(3, 115, 77),
			new Vector3D(3, 116, 81),
			new Vector3D(0, 115, 77),
			null, null, null, null, null, null, null, null, null,
			new Vector3D(1, 117, 85),
			new Vector3D(2, 118, 91),
			new Vector3D(1, 117, 90),
			null, null, null, null, null, null, null
	};

	/**
	 * These 26 entries are closed on (-6, 127, 19), and x stays between -11 and -6, so it never
	 * turns positive. z has two peaks, 26 for indices 4 to 6 and 38 at index 18. combo17Hitboxes
	 * puts its runs at indices 4 to 6 and 16 to 18, the second ending on that peak. Between the
	 * peaks z drops back to 20 at indices 9 and 10, while y lifts to 129 at indices 11 and 12.
	 */
	Vector3D[] combo17AnimHitboxes = {
			new Vector3D(-6, 127, 19),
			new Vector3D(-7, 127, 20),
			new Vector3D(-8, 126, 22),
			new Vector3D(-9, 125, 24),
			new Vector3D(-10, 125, 26),
			new Vector3D(-11, 125, 26),
			new Vector3D(-10, 125, 26),
			new Vector3D(-9, 126, 24),
			new Vector3D(-8, 127, 21),
			new Vector3D(-7, 127, 20),
			new Vector3D(-7, 128, 20),
			new Vector3D(-7, 129, 22),
			new Vector3D(-7, 129, 24),
			new Vector3D(-8, 128, 26),
			new Vector3D(-9, 127, 28),
			new Vector3D(-9, 126, 31),
			new Vector3D(-10, 125, 35),
			new Vector3D(-10, 125, 37),
			new Vector3D(-10, 125, 38),
			new Vector3D(-9, 125, 37),
			new Vector3D(-8, 126, 36),
			new Vector3D(-7, 127, 34),
			new Vector3D(-7, 127, 31),
			new Vector3D(-6, 127, 27),
			new Vector3D(-6, 127, 23),
			new Vector3D(-6, 127, 19),
	};

	/**
	 * This has 31 entries, matching combo18AnimHitboxes, with positions at indices 7 to 9 and 19 to 21.
	 * The second group begins on the same source line as a null, so count entries carefully when
	 * editing.
	 */
	Vector3D[] combo18Hitboxes = {
			null, null, null, null, null, null, null,
			new Vector3D(0, 116, 78),
			new Vector3D(3, 117, 81),
			new Vector3D(5, 116, 77),
			null, null, null, null,
			null, null, null, null,
			null, new Vector3D(-1, 116, 88),
			new Vector3D(-6, 117, 89),
			new Vector3D(-4, 116, 85),
			null, null, null, null,
			null, null, null, null,
			null
	};

	/**
	 * These 31 entries are closed on (-6, 127, 19). Two plateaus line up with the runs in
	 * combo18Hitboxes: (5, 125, 30) repeats at indices 7 to 9, and z stays at 38 for indices 19 to
	 * 21. Between them z dips to 26 at indices 12 and 13 and y rises to 129 at index 15. The first
	 * five entries equal those of combo1AnimHitboxes, and from index 5 the two differ.
	 */
	Vector3D[] combo18AnimHitboxes = {
			new Vector3D(-6, 127, 19),
			new Vector3D(-6, 127, 20),
			new Vector3D(-6, 127, 23),
			new Vector3D(-4, 126, 25),
			new Vector3D(0, 126, 28),
			new Vector3D(2, 126, 30),
			new Vector3D(4, 125, 30),
			new Vector3D(5, 125, 30),
			new Vector3D(5, 125, 30),
			new Vector3D(5, 125, 30),
			new Vector3D(5, 126, 29),
			new Vector3D(5, 126, 27),
			new Vector3D(4, 127, 26),
			new Vector3D(4, 127, 26),
			new Vector3D(4, 128, 27),
			new Vector3D(3, 129, 28),
			new Vector3D(4, 128, 30),
			new Vector3D(4, 128, 33),
			new Vector3D(5, 127, 36),
			new Vector3D(5, 126, 38),
			new Vector3D(5, 125, 38),
			new Vector3D(4, 125, 38),
			new Vector3D(2, 125, 37),
			new Vector3D(0, 126, 35),
			new Vector3D(-1, 126, 33),
			new Vector3D(-3, 126, 31),
			new Vector3D(-4, 126, 28),
			new Vector3D(-5, 127, 26),
			new Vector3D(-5, 127, 23),
			new Vector3D(-5, 127, 21),
			new Vector3D(-6, 127, 19),
	};

	/**
	 * It has 36 entries, matching combo19AnimHitboxes, with positions at indices 8 to 10 and 20 to 22.
	 */
	Vector3D[] combo19Hitboxes = {
			null, null, null, null, null, null, null,
			null,
			new Vector3D(5, 94, 76),
			new Vector3D(15, 95, 83),
			new Vector3D(10, 92, 78),
			null, null, null, null,
			null, null, null, null,
			null,
			new Vector3D(17, 116, 69),
			new Vector3D(12, 120, 76),
			new Vector3D(0, 119, 77),
			null, null, null, null,
			null, null, null, null,
			null, null, null, null,
			null
	};

	/**
	 * These 36 entries start on (-5, 127, 19). x sweeps up to 25 at index 9, then down to -12 for
	 * indices 22 to 25. combo19Hitboxes holds positions at indices 8 to 10, where x here is 22 to
	 * 25, and at 20 to 22, where x is -8 to -12. The last three entries, indices 33 to 35, repeat
	 * indices 30 to 32 exactly, so the table ends on (-7, 126, 22) rather than its start, and the
	 * two copies must be edited separately.
	 */
	Vector3D[] combo19AnimHitboxes = {
			new Vector3D(-5, 127, 19),
			new Vector3D(-3, 126, 20),
			new Vector3D(-1, 125, 21),
			new Vector3D(0, 124, 22),
			new Vector3D(3, 123, 23),
			new Vector3D(8, 122, 25),
			new Vector3D(13, 121, 28),
			new Vector3D(18, 120, 31),
			new Vector3D(22, 119, 33),
			new Vector3D(25, 118, 33),
			new Vector3D(24, 118, 32),
			new Vector3D(21, 119, 30),
			new Vector3D(17, 119, 28),
			new Vector3D(13, 120, 25),
			new Vector3D(10, 122, 23),
			new Vector3D(6, 123, 22),
			new Vector3D(4, 124, 20),
			new Vector3D(1, 125, 21),
			new Vector3D(-2, 125, 24),
			new Vector3D(-5, 124, 27),
			new Vector3D(-8, 123, 30),
			new Vector3D(-11, 123, 33),
			new Vector3D(-12, 122, 32),
			new Vector3D(-12, 123, 32),
			new Vector3D(-12, 123, 31),
			new Vector3D(-12, 123, 29),
			new Vector3D(-11, 124, 28),
			new Vector3D(-10, 124, 27),
			new Vector3D(-10, 125, 26),
			new Vector3D(-9, 125, 25),
			new Vector3D(-9, 125, 24),
			new Vector3D(-8, 126, 23),
			new Vector3D(-7, 126, 22),
			new Vector3D(-9, 125, 24),
			new Vector3D(-8, 126, 23),
			new Vector3D(-7, 126, 22),
	};

	/**
	 * It has 39 entries, like combo20AnimHitboxes, with positions at indices 11 to 13 and 24 to 26.
	 */
	Vector3D[] combo20Hitboxes = {
			null, null, null, null, null, null, null,
			null, null, null, null,
			new Vector3D(9, 120, 66),
			new Vector3D(1, 128, 68),
			new Vector3D(0, 126, 68),
			null, null, null, null, null,
			null, null, null, null, null,
			new Vector3D(-11, 121, 75),
			new Vector3D(-6, 122, 78),
			new Vector3D(-2, 121, 77),
			null, null, null, null, null,
			null, null, null, null, null,
			null, null
	};

	/**
	 * These 39 entries start on (-5, 127, 19). z is 29 at every index where combo20Hitboxes has a
	 * position. Indices 11 to 13 give (-4, 126, 29), (-7, 126, 29) and (-7, 127, 29), and indices
	 * 24 to 26 are three copies of (1, 125, 29). x first rises to 8 at indices 6 and 7, then falls
	 * to -7 for indices 12 to 15. The last five entries, indices 34 to 38, repeat indices 29 to
	 * 33, so the table ends on (-5, 126, 25).
	 */
	Vector3D[] combo20AnimHitboxes = {
			new Vector3D(-5, 127, 19),
			new Vector3D(-3, 126, 20),
			new Vector3D(0, 126, 20),
			new Vector3D(2, 125, 20),
			new Vector3D(5, 125, 19),
			new Vector3D(7, 125, 19),
			new Vector3D(8, 125, 19),
			new Vector3D(8, 125, 21),
			new Vector3D(5, 125, 24),
			new Vector3D(2, 125, 26),
			new Vector3D(-1, 126, 27),
			new Vector3D(-4, 126, 29),
			new Vector3D(-7, 126, 29),
			new Vector3D(-7, 127, 29),
			new Vector3D(-7, 127, 28),
			new Vector3D(-7, 128, 27),
			new Vector3D(-6, 128, 26),
			new Vector3D(-5, 129, 25),
			new Vector3D(-6, 129, 24),
			new Vector3D(-5, 128, 24),
			new Vector3D(-4, 127, 26),
			new Vector3D(-2, 127, 28),
			new Vector3D(-1, 126, 30),
			new Vector3D(0, 125, 30),
			new Vector3D(1, 125, 29),
			new Vector3D(1, 125, 29),
			new Vector3D(1, 125, 29),
			new Vector3D(1, 125, 28),
			new Vector3D(1, 125, 28),
			new Vector3D(0, 125, 27),
			new Vector3D(-2, 126, 26),
			new Vector3D(-4, 126, 25),
			new Vector3D(-5, 126, 24),
			new Vector3D(-5, 126, 25),
			new Vector3D(0, 125, 27),
			new Vector3D(-2, 126, 26),
			new Vector3D(-4, 126, 25),
			new Vector3D(-5, 126, 24),
			new Vector3D(-5, 126, 25),
	};

	/**
	 * This has 31 entries, the count of combo21AnimHitboxes below. Positions sit at indices 6 to 8 and 18
	 * to 21, and that second run is the only group of four in any sparse table.
	 */
	Vector3D[] combo21Hitboxes = {
			null, null, null, null, null, null,
			new Vector3D(-10, 126, 64),
			new Vector3D(7, 127, 69),
			new Vector3D(34, 120, 55),
			null, null, null, null, null, null, null, null, null,
			new Vector3D(23, 113, 60),
			new Vector3D(10, 126, 68),
			new Vector3D(1, 130, 68),
			new Vector3D(5, 129, 64),
			null, null, null, null, null, null, null, null,
			null
	};

	/**
	 * This closed 31-entry curve starts and ends on (-6, 127, 16), at z 16 like the first four
	 * tables rather than the (-6, 127, 19) of the later ones.
	 */
	Vector3D[] combo21AnimHitboxes = {
			new Vector3D(-6, 127, 16),
			new Vector3D(-3, 127, 18),
			new Vector3D(0, 127, 20),
			new Vector3D(4, 127, 21),
			new Vector3D(7, 127, 22),
			new Vector3D(11, 127, 22),
			new Vector3D(15, 127, 21),
			new Vector3D(17, 127, 20),
			new Vector3D(18, 127, 18),
			new Vector3D(17, 127, 17),
			new Vector3D(17, 127, 15),
			new Vector3D(17, 126, 14),
			new Vector3D(16, 126, 13),
			new Vector3D(15, 125, 14),
			new Vector3D(14, 125, 15),
			new Vector3D(11, 125, 18),
			new Vector3D(7, 125, 23),
			new Vector3D(0, 125, 27),
			new Vector3D(-5, 126, 29),
			new Vector3D(-10, 127, 29),
			new Vector3D(-13, 127, 28),
			new Vector3D(-12, 128, 27),
			new Vector3D(-9, 129, 24),
			new Vector3D(-9, 129, 22),
			new Vector3D(-8, 129, 20),
			new Vector3D(-6, 130, 18),
			new Vector3D(-6, 129, 17),
			new Vector3D(-5, 129, 16),
			new Vector3D(-5, 129, 15),
			new Vector3D(-5, 128, 16),
			new Vector3D(-6, 127, 16),
	};

	/**
	 * It has 39 entries, matching combo22AnimHitboxes, with positions at indices 7 to 9 and 23 to 25. Across
	 * those runs x goes from 22 to -2, then from -7 to 25.
	 */
	Vector3D[] combo22Hitboxes = {
			null, null, null, null, null, null, null,
			new Vector3D(22, 119, 62),
			new Vector3D(12, 120, 73),
			new Vector3D(-2, 120, 79),
			null, null, null, null,
			null, null, null, null,
			null, null, null, null,
			null,
			new Vector3D(-7, 120, 82),
			new Vector3D(7, 118, 82),
			new Vector3D(25, 111, 70),
			null, null, null, null,
			null, null, null, null,
			null, null, null, null,
			null
	};

	/**
	 * These 39 entries start on (-5, 127, 19) and swing first to negative x, reaching -20 at
	 * indices 10 and 11, then to positive x, reaching 13 at indices 25 to 27. At indices 7 to 9,
	 * where combo22Hitboxes has its first run, x here is -11 to -18; at 23 to 25 it is 10 to 13.
	 * The last six entries, indices 33 to 38, repeat indices 27 to 32, so the table ends on (2,
	 * 127, 24). The final element has no trailing comma, and Java gives the same length with or
	 * without one.
	 */
	Vector3D[] combo22AnimHitboxes = {
			new Vector3D(-5, 127, 19),
			new Vector3D(-2, 127, 20),
			new Vector3D(-1, 127, 21),
			new Vector3D(-1, 127, 21),
			new Vector3D(-1, 127, 22),
			new Vector3D(-3, 127, 23),
			new Vector3D(-6, 126, 25),
			new Vector3D(-11, 125, 29),
			new Vector3D(-15, 124, 32),
			new Vector3D(-18, 123, 33),
			new Vector3D(-20, 122, 33),
			new Vector3D(-20, 123, 32),
			new Vector3D(-19, 123, 30),
			new Vector3D(-19, 123, 28),
			new Vector3D(-17, 124, 27),
			new Vector3D(-14, 124, 27),
			new Vector3D(-11, 125, 27),
			new Vector3D(-8, 126, 26),
			new Vector3D(-4, 126, 26),
			new Vector3D(-1, 126, 27),
			new Vector3D(1, 126, 29),
			new Vector3D(4, 125, 32),
			new Vector3D(7, 124, 35),
			new Vector3D(10, 123, 37),
			new Vector3D(12, 122, 37),
			new Vector3D(13, 123, 36),
			new Vector3D(13, 123, 34),
			new Vector3D(13, 123, 33),
			new Vector3D(12, 123, 32),
			new Vector3D(11, 124, 31),
			new Vector3D(8, 125, 30),
			new Vector3D(5, 126, 27),
			new Vector3D(2, 127, 24),
			new Vector3D(13, 123, 33),
			new Vector3D(12, 123, 32),
			new Vector3D(11, 124, 31),
			new Vector3D(8, 125, 30),
			new Vector3D(5, 126, 27),
			new Vector3D(2, 127, 24)
	};
}
