package com.dortevik.english.quiz;

/**
 * The tenses, in the order TensesActivity lists them. Each name is also a test category, and its
 * lesson file is the name with spaces as underscores, lowercased.
 */
public class TenseNames {
    public static final String[] NAMES = {
            "Present Simple", "Present Continuous", "Present Perfect", "Present Perfect Continuous",
            "Past Simple", "Past Continuous", "Past Perfect", "Past Perfect Continuous",
            "Future Simple", "Future Continuous", "Future Perfect", "Future Perfect Continuous"
    };
}
