package com.dortevik.english.specials;

import com.dortevik.english.grammarandtestnewver.TestListActivity;

/**
 * Lists the special tests' levels: the tests of its "TITLE" category, "Special Tests". Tapping one
 * opens that test.
 */
public class sLevelslistActivity extends TestListActivity{

	/**
	 * Whether the special pack is owned. Nothing in the app buys it, so it is never owned.
	 */
	public static boolean isUnlocked(){
		return false;
	}
}
