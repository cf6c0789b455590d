/*
 * Holds a fixed table of sound names looked up by position. The no-argument constructor builds the
 * table as 110 entries of this same class, numbered 0 to 109 in order, so each entry's number
 * matches its list index. GetSize and GetNameSound then read that table. Entries built with the
 * two-argument constructor only carry a number and a name and have no table of their own.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.utils.Array;

public class MyArrayName {

	/**
	 * Sequence number of an entry; in the built table it equals the entry's list index.
	 */
	private Integer stt;
	private String nameSound;

	/**
	 * Only the no-argument constructor fills this table, so on an entry made with the two-argument
	 * constructor it stays null and GetSize or GetNameSound would throw a NullPointerException.
	 */
	public Array<MyArrayName> arName;

	/**
	 * Stores the two values only; the table field is left null.
	 */
	public MyArrayName(Integer mStt, String mNameSound) {
		stt = mStt;
		nameSound = mNameSound;
	}

	/**
	 * Private, yet GetNameSound calls it on other entries of the table, which Java allows within
	 * the same class.
	 */
	private String getNameSound() {
		return nameSound;
	}

	/**
	 * Builds the table in index order; names repeat, so one name can be returned for many ids.
	 */
	public MyArrayName() {
		if (arName == null) {
			arName = new Array<MyArrayName>();
		} else {
			arName.clear();
		}
		// Entries must stay in ascending order with no gaps, because lookups go by list index, not
		// by the stored number; inserting one entry shifts every later id.
		arName.add(new MyArrayName(0, "lahet"));
		arName.add(new MyArrayName(1, "buon"));
		arName.add(new MyArrayName(2, "buon"));
		arName.add(new MyArrayName(3, "buon"));
		arName.add(new MyArrayName(4, "ngacnhien"));
		arName.add(new MyArrayName(5, "cuoi"));
		arName.add(new MyArrayName(6, "cuoi"));
		arName.add(new MyArrayName(7, "cuoi"));
		arName.add(new MyArrayName(8, "hello"));
		arName.add(new MyArrayName(9, "cuoideu"));
		arName.add(new MyArrayName(10, "cuoideu"));
		arName.add(new MyArrayName(11, "cuoi"));
		arName.add(new MyArrayName(12, "cuoi"));
		arName.add(new MyArrayName(13, "kiss"));
		arName.add(new MyArrayName(14, "shit"));
		arName.add(new MyArrayName(15, "cuoi"));
		arName.add(new MyArrayName(16, "thodai"));
		arName.add(new MyArrayName(17, "cuoi"));
		arName.add(new MyArrayName(18, "lahet"));
		arName.add(new MyArrayName(19, "kiss"));
		arName.add(new MyArrayName(20, "tien"));
		arName.add(new MyArrayName(21, "giandu"));
		arName.add(new MyArrayName(22, "lahet"));
		arName.add(new MyArrayName(23, "ngacnhien"));
		arName.add(new MyArrayName(24, "cuoi"));
		arName.add(new MyArrayName(25, "cuoideu"));
		arName.add(new MyArrayName(26, "hello"));
		arName.add(new MyArrayName(27, "tien"));
		arName.add(new MyArrayName(28, "cuoi"));
		arName.add(new MyArrayName(29, "oe"));
		arName.add(new MyArrayName(30, "cuoi"));
		arName.add(new MyArrayName(31, "cuoideu"));
		arName.add(new MyArrayName(32, "cuoideu"));
		arName.add(new MyArrayName(33, "ngacnhien"));

		arName.add(new MyArrayName(34, "cuoi"));
		arName.add(new MyArrayName(35, "buon"));
		arName.add(new MyArrayName(36, "oe"));
		arName.add(new MyArrayName(37, "buon"));
		arName.add(new MyArrayName(38, "buon"));
		arName.add(new MyArrayName(39, "cuoideu"));
		arName.add(new MyArrayName(40, "kiss"));
		arName.add(new MyArrayName(41, "lahet"));
		arName.add(new MyArrayName(42, "ngacnhien"));
		arName.add(new MyArrayName(43, "cuoideu"));
		arName.add(new MyArrayName(44, "giandu"));
		arName.add(new MyArrayName(45, "cuoideu"));
		arName.add(new MyArrayName(46, "cuoi"));
		arName.add(new MyArrayName(47, "giandu"));
		arName.add(new MyArrayName(48, "kiss"));
		arName.add(new MyArrayName(49, "ngacnhien"));
		arName.add(new MyArrayName(50, "giandu"));
		arName.add(new MyArrayName(51, "giandu"));
		arName.add(new MyArrayName(52, "cuoi"));
		arName.add(new MyArrayName(53, "hello"));
		arName.add(new MyArrayName(54, "ngacnhien"));
		arName.add(new MyArrayName(55, "hello"));
		arName.add(new MyArrayName(56, "cuoideu"));
		arName.add(new MyArrayName(57, "kiss"));
		arName.add(new MyArrayName(58, "giandu"));
		arName.add(new MyArrayName(59, "buon"));
		arName.add(new MyArrayName(60, "cuoi"));
		arName.add(new MyArrayName(61, "ngacnhien"));
		arName.add(new MyArrayName(62, "giandu"));
		arName.add(new MyArrayName(63, "buon"));
		arName.add(new MyArrayName(64, "buon"));
		arName.add(new MyArrayName(65, "kiss"));
		arName.add(new MyArrayName(66, "bidanh"));
		arName.add(new MyArrayName(67, "cuoideu"));
		arName.add(new MyArrayName(68, "cuoi"));
		arName.add(new MyArrayName(69, "cuoi"));
		arName.add(new MyArrayName(70, "cuoi"));
		arName.add(new MyArrayName(71, "kiss"));
		arName.add(new MyArrayName(72, "giandu"));
		arName.add(new MyArrayName(73, "buon"));

		arName.add(new MyArrayName(74, "cuoi"));
		arName.add(new MyArrayName(75, "hello"));
		arName.add(new MyArrayName(76, "buon"));
		arName.add(new MyArrayName(77, "oe"));
		arName.add(new MyArrayName(78, "buon"));
		arName.add(new MyArrayName(79, "kiss"));
		arName.add(new MyArrayName(80, "buon"));
		arName.add(new MyArrayName(81, "kiss"));
		arName.add(new MyArrayName(82, "cuoi"));
		arName.add(new MyArrayName(83, "giandu"));
		arName.add(new MyArrayName(84, "cuoi"));
		arName.add(new MyArrayName(85, "cuoideu"));
		arName.add(new MyArrayName(86, "hello"));

		arName.add(new MyArrayName(87, "kiss"));
		arName.add(new MyArrayName(88, "ngacnhien"));
		arName.add(new MyArrayName(89, "giandu"));
		arName.add(new MyArrayName(90, "thodai"));
		arName.add(new MyArrayName(91, "hello"));
		arName.add(new MyArrayName(92, "giandu"));
		arName.add(new MyArrayName(93, "buon"));

		arName.add(new MyArrayName(94, "hello"));
		arName.add(new MyArrayName(95, "giandu"));
		arName.add(new MyArrayName(96, "lahet"));
		arName.add(new MyArrayName(97, "lahet"));
		arName.add(new MyArrayName(98, "buon"));
		arName.add(new MyArrayName(99, "buon"));
		arName.add(new MyArrayName(100, "bidanh"));
		arName.add(new MyArrayName(101, "bidanh"));

		arName.add(new MyArrayName(102, "cuoi"));
		arName.add(new MyArrayName(103, "buon"));
		arName.add(new MyArrayName(104, "kiss"));
		arName.add(new MyArrayName(105, "ngacnhien"));
		arName.add(new MyArrayName(106, "cuoideu"));
		arName.add(new MyArrayName(107, "cuoi"));
		arName.add(new MyArrayName(108, "cuoi"));
		arName.add(new MyArrayName(109, "giandu"));

	}

	/**
	 * Returns 110 for the table built here, the count of valid ids 0 to 109.
	 */
	public int GetSize() {
		return arName.size;
	}

	/**
	 * Returns the sound name at list index id, or an empty string when id is out of range; for
	 * example 5 gives "cuoi", while -1 or 110 gives "".
	 */
	public String GetNameSound(int id) {
		String str = "";
		// The bounds check comes first because reading the Array outside 0 to size - 1 would
		// throw.
		if (id >= 0 && arName.size > id) {
			str = arName.get(id).getNameSound();
		}
		return str;
	}
}
