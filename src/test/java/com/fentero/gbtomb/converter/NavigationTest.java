/*
 * Checks where each page's buttons and back key lead. Each check clicks a button or presses back,
 * idles the main looper and reads the next intent Robolectric recorded. Pages are built fresh
 * through create, start and resume. Recorded intents are removed as they are read, so each check
 * sees only the start its own action made.
 */
package com.fentero.gbtomb.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3, 4, 7, 8, 9 and 10: the pages' buttons, back keys and ad slots. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static <T extends Activity> T open(Class<T> page) {
        return Robolectric.buildActivity(page).setup().get();
    }

    /** Clicks the button, or presses back when id is 0, and returns the intent of the page started. */
    private static Intent press(Activity page, int id) {
        if (id == 0) {
            page.onBackPressed();
        } else {
            page.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    private static Class<?> opened(Activity page, int id) throws ClassNotFoundException {
        return Class.forName(press(page, id).getComponent().getClassName());
    }

    /** The text of the page's only unnamed TextView: the tutorial or the formulas. */
    private static String shownText(Activity page, int index) {
        // The content frame's first child is the inflated layout root. Its first child is either
        // the text view itself or a group holding it at the given index.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        View body = root.getChildAt(0);
        return ((TextView) (body instanceof ViewGroup ? ((ViewGroup) body).getChildAt(index) : body))
                .getText().toString();
    }

    @Test
    public void homePageButtonsAndBack() throws Exception {
        HomePage home = open(HomePage.class);
        // Starts made while the page was set up are dropped, so the null check below sees only
        // what the click started.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btnStart).performClick();
        assertNull("the interstitial comes first", shadowOf(home).getNextStartedActivity());
        // The interstitial's loaded callback is posted to the main looper, so StartPage starts
        // only after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StartPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertEquals(TutorialPage.class, opened(home, R.id.btnTutorial));
        assertEquals(home.getString(R.string.tutorial_text), shownText(open(TutorialPage.class), 0));
        // The back key on HomePage leads to ExitPage rather than out of the app.
        assertEquals(ExitPage.class, opened(home, 0));
    }

    @Test
    public void startPageButtonsAndBack() throws Exception {
        StartPage start = open(StartPage.class);
        assertEquals(HomePage.class, opened(start, R.id.btnHome));
        assertEquals(CalculationPage.class, opened(start, R.id.btnConvertor));
        assertEquals(FormulaPage.class, opened(start, R.id.btnFormula));
        assertEquals(CalculationPage1.class, opened(start, R.id.btnAllUnits));
        assertEquals(HomePage.class, opened(start, 0));
    }

    @Test
    public void formulaPageShowsFormulasAndGoesBackThroughInterstitial() throws Exception {
        FormulaPage formula = open(FormulaPage.class);
        assertEquals(formula.getString(R.string.header_formula), formula.txtHeader.getText().toString());
        // FormulaPage holds its text at index 1 of the group, where TutorialPage holds it at index
        // 0.
        assertEquals(formula.getString(R.string.formula_text), shownText(formula, 1));
        assertEquals(StartPage.class, opened(formula, R.id.btnBack));
        assertEquals(StartPage.class, opened(formula, 0));
    }

    @Test
    public void exitPageButtonsAndBackThenExitDailogClosesApp() throws Exception {
        ExitPage exit = open(ExitPage.class);
        assertEquals(ExitDailog.class, opened(exit, R.id.btnYes));
        assertEquals(HomePage.class, opened(exit, R.id.btnNo));
        Intent more = press(exit, R.id.btnShowMore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(exit.getString(R.string.MoreApp), more.getDataString());
        // Back on ExitPage starts nothing and does not finish the page; the button row stays
        // visible.
        assertNull(press(exit, 0));
        assertEquals(View.VISIBLE, exit.relButton.getVisibility());
        assertFalse(exit.isFinishing());

        // ExitDailog is built on its own, and its exit button finishes it.
        ExitDailog dailog = open(ExitDailog.class);
        dailog.btnExit.performClick();
        assertTrue(dailog.isFinishing());
    }

    @Test
    public void everyFramHoldsTheAdPlaceholder() {
        for (Class<? extends Activity> page : Arrays.asList(HomePage.class, StartPage.class,
                CalculationPage.class, CalculationPage1.class, FormulaPage.class, ExitDailog.class)) {
            // Each listed page holds exactly one view in Fram: the box with the text Ad that the
            // native ad renderer draws.
            FrameLayout fram = open(page).findViewById(R.id.Fram);
            assertEquals(page.getSimpleName(), 1, fram.getChildCount());
            assertEquals("Ad", ((TextView) fram.getChildAt(0)).getText().toString());
        }
    }
}
