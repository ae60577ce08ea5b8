/*
 * Drives the two converter pages through their views under Robolectric. Each test types into the
 * shared edit text, selects spinner positions, clicks a button and reads an answer line. The
 * helpers idle the main looper after every selection and click, so posted callbacks have run
 * before anything is read. Answers are compared as whole strings, so the decimal places and the
 * trailing space are checked too.
 */
package com.fentero.gbtomb.converter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5 and 6: the converters, driven through their field, spinners and buttons. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    private static void type(Activity page, String text) {
        ((EditText) page.findViewById(R.id.editText)).setText(text);
    }

    private static void pick(Activity page, int spinnerId, int position) {
        ((Spinner) page.findViewById(spinnerId)).setSelection(position);
        // Spinner selections reach their listener through the main looper, so idling here lets the
        // page see the new position before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String press(Activity page, int buttonId, int answerId) {
        page.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) page.findViewById(answerId)).getText().toString();
    }

    @Test
    public void mbGbConverterBothBasesAndBack() {
        CalculationPage page = Robolectric.buildActivity(CalculationPage.class).setup().get();
        type(page, "1000");
        pick(page, R.id.spinner, 1);
        // Position 1 on the first spinner is MB, and the second spinner stays on its default 1000
        // base: 1000 / 1000 = 1.0000 GB, to four places.
        assertEquals("1000 MB = 1.0000 GB ", press(page, R.id.btnCalculate, R.id.txtAnswer1));

        type(page, "1.5");
        pick(page, R.id.spinner, 2);
        // Position 1 on the second spinner selects the 1024 base: 1.5 GB × 1024 = 1536. Back at
        // position 0, the same input gives 1.5 × 1000 = 1500.
        pick(page, R.id.spinner2, 1);
        assertEquals("1.5 GB = 1536.0000 MB ", press(page, R.id.btnCalculate, R.id.txtAnswer1));
        pick(page, R.id.spinner2, 0);
        assertEquals("1.5 GB = 1500.0000 MB ", press(page, R.id.btnCalculate, R.id.txtAnswer1));

        page.findViewById(R.id.btnBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the check after the back key
        // sees a second, separate start of StartPage.
        assertEquals(StartPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StartPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mbGbSelectAsMbBadTextCountsAsZeroAndReset() {
        CalculationPage page = Robolectric.buildActivity(CalculationPage.class).setup().get();
        type(page, "2048");
        pick(page, R.id.spinner2, 1);
        // With the first spinner left at Select and the 1024 base chosen, the input is still
        // converted to GB: 2048 / 1024 = 2.0000. The label reads Select.
        assertEquals("2048 Select = 2.0000 GB ", press(page, R.id.btnCalculate, R.id.txtAnswer1));
        type(page, "2048x");
        // Text that does not parse counts as zero, but the answer still echoes it as typed.
        assertEquals("2048x Select = 0.0000 GB ", press(page, R.id.btnCalculate, R.id.txtAnswer1));

        pick(page, R.id.spinner, 2);
        // Reset clears the answer and the field, and puts both spinners and both label strings
        // back to their first entries, even after the first spinner was moved.
        assertEquals("", press(page, R.id.btnReset, R.id.txtAnswer1));
        assertEquals("", page.editText1.getText().toString());
        assertEquals(0, page.spinner1.getSelectedItemPosition());
        assertEquals(0, page.spinner2.getSelectedItemPosition());
        assertEquals("Select", page.strTypeFrom);
        assertEquals("1KB = 1000B", page.strTypeByte);
    }

    @Test
    public void allUnitsConverterGivesSixAnswersAndBack() {
        CalculationPage1 page = Robolectric.buildActivity(CalculationPage1.class).setup().get();
        type(page, "1");
        pick(page, R.id.spinner, 5);
        press(page, R.id.btnCalculate, R.id.txtAnswer1);
        // Position 5 is GB, on the 1024 base with two decimals. 1 GB = 1024³ = 1073741824 bytes,
        // and × 8 = 8589934592 bits. 1 / 1024 TB is about 0.00098, so it rounds to 0.00.
        String[] expected = {"1 GB = 8589934592.00 Bit ", "1 GB = 1073741824.00 Byte ", "1 GB = 1048576.00 KB ",
                "1 GB = 1024.00 MB ", "1 GB = 0.00 TB ", "1 GB = 0.00 PB "};
        TextView[] answers = {page.txtAnswer1, page.txtAnswer2, page.txtAnswer3, page.txtAnswer4,
                page.txtAnswer5, page.txtAnswer6};
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], answers[i].getText().toString());
        }

        // No looper idle follows these two presses, so the button and the back key have to start
        // StartPage directly.
        page.findViewById(R.id.btnBack).performClick();
        assertEquals(StartPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.onBackPressed();
        assertEquals(StartPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allUnitsEachBranchSelectLeavesAnswersAndReset() {
        CalculationPage1 page = Robolectric.buildActivity(CalculationPage1.class).setup().get();
        // {spinner position, typed text, answer line, expected text}; 1 GB is the test above
        Object[][] branches = {
                {1, "1", R.id.txtAnswer2, "1 KB = 1024.00 Byte "},
                {1, "1024", R.id.txtAnswer3, "1024 KB = 1.00 MB "},
                {2, "1", R.id.txtAnswer3, "1 MB = 1024.00 KB "},
                {2, "1024", R.id.txtAnswer4, "1024 MB = 1.00 GB "},
                {3, "8", R.id.txtAnswer1, "8 Bit = 1.00 Byte "},
                {4, "1", R.id.txtAnswer1, "1 Byte = 8.00 Bit "},
                {4, "1024", R.id.txtAnswer2, "1024 Byte = 1.00 KB "},
                {4, "1073741824", R.id.txtAnswer3, "1073741824 Byte = 1024.00 MB "},
                {5, "1024", R.id.txtAnswer5, "1024 GB = 1.00 TB "},
                {6, "1", R.id.txtAnswer5, "1 TB = 1024.00 GB "},
                {6, "1024", R.id.txtAnswer6, "1024 TB = 1.00 PB "},
                {6, "1", R.id.txtAnswer1, "1 TB = 8796093022208.00 Bit "},
                {7, "1", R.id.txtAnswer2, "1 PB = 1125899906842624.00 Byte "},
                {7, "1", R.id.txtAnswer6, "1 PB = 1024.00 TB "},
        };
        // All rows share one page, so answer lines from earlier rows keep their text, and each row
        // checks only the line its unit pair fills. For example, TB at 6 with 1 gives 1024⁴ × 8 =
        // 8796093022208 bits.
        for (Object[] branch : branches) {
            type(page, (String) branch[1]);
            pick(page, R.id.spinner, (Integer) branch[0]);
            assertEquals(branch[3], press(page, R.id.btnCalculate, (Integer) branch[2]));
        }

        // With Select chosen, calculating writes nothing, so the PB to TB line left by the last
        // row is unchanged and the typed 5 does not reach it.
        pick(page, R.id.spinner, 0);
        type(page, "5");
        assertEquals("1 PB = 1024.00 TB ", press(page, R.id.btnCalculate, R.id.txtAnswer6));

        pick(page, R.id.spinner, 2);
        press(page, R.id.btnReset, R.id.txtAnswer1);
        // editText1 is an EditText, which is a TextView, so the field is checked in the same loop
        // as the six answers.
        for (TextView answer : new TextView[] {page.txtAnswer1, page.txtAnswer2, page.txtAnswer3,
                page.txtAnswer4, page.txtAnswer5, page.txtAnswer6, page.editText1}) {
            assertEquals("", answer.getText().toString());
        }
        assertEquals("Select", page.strTypeFrom);
    }
}
