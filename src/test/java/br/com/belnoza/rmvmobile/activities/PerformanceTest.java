/*
 * Robolectric tests of the dashboard's performance item in RmvActivity and of PerformanceActivity,
 * which shows a RmvPerformanceResponse passed in the intent extra selected_item_performance. The
 * dashboard tests click the first grid item and poll until PerformanceActivity starts or an error
 * alert appears. The screen tests fetch a response with APIHelper.getSelectRmvPerformance and open
 * the screen with it. The screen's expandable list has the wallet at group 0, indicators at 1 and
 * customers without sales at 2. Helpers build a group's child view, open an indicator dialog, wait
 * for its filling bars and find a group's laid-out list.
 */
package br.com.belnoza.rmvmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.TestSupport;
import br.com.belnoza.rmvmobile.api.APIHelper;
import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceResponse;
import br.com.belnoza.rmvmobile.util.ApplicationHelper;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dashboard and the performance screen, against the stand-in RMV server.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestSupport.prepareDevice();
    }

    private PerformanceActivity openPerformance(RmvPerformanceResponse response) {
        // The response travels as a serializable extra; buildActivity with setup runs create,
        // start and resume.
        Intent intent = new Intent(context, PerformanceActivity.class).putExtra("selected_item_performance", response);
        return Robolectric.buildActivity(PerformanceActivity.class, intent).setup().get();
    }

    private static View child(PerformanceActivity activity, int group) {
        // Asks the adapter for child 0 of a group directly, without expanding it, so the view is
        // built but not attached to the list; laidOutList below checks the attached layout
        // instead.
        ExpandableListAdapter adapter = activity.expandableListView.getExpandableListAdapter();
        return adapter.getChildView(group, 0, true, null, activity.expandableListView);
    }

    @Test
    public void dashboardPerformanceItemFetchesAndOpensPerformance() throws Exception {
        TestSupport.loggedInUser("vendedor", "1234");
        ActivityController<RmvActivity> controller = Robolectric.buildActivity(RmvActivity.class).setup();
        // Clicking position 0 starts the performance search.
        controller.get().dashboardRmvGridView.performItemClick(null, 0, 0);
        // Turned while the search runs: the same screen gets the result.
        Configuration landscape = new Configuration(context.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The activity returned after the change is the one polled below, so the result must reach
        // that instance.
        final RmvActivity activity = controller.configurationChange(landscape).get();

        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PerformanceActivity.class.getName(), next[0].getComponent().getClassName());
        // The passed response carries the SUCESSO message and three indicator items, the same
        // three the screen tests use.
        RmvPerformanceResponse response = (RmvPerformanceResponse) next[0].getSerializableExtra("selected_item_performance");
        assertEquals("SUCESSO", response.message);
        assertEquals(3, response.indicatorItens.size());
    }

    @Test
    public void dashboardShowsMessageOtherThanSuccess() throws Exception {
        // A wrong stored password makes the fetch return a message other than success.
        TestSupport.loggedInUser("vendedor", "senha-errada");
        final RmvActivity activity = Robolectric.setupActivity(RmvActivity.class);
        activity.dashboardRmvGridView.performItemClick(null, 0, 0);

        // A ProgressDialog is itself an AlertDialog, so the wait passes over the loading dialog
        // and stops only at the message alert.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Usuário ou senha inválidos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenShowsDatesWalletIndicatorsAndCustomersWithoutSales() {
        TestSupport.loggedInUser("vendedor", "1234");
        RmvPerformanceResponse response = APIHelper.getSelectRmvPerformance(context);
        PerformanceActivity activity = openPerformance(response);

        // Expected format: two-digit day and month, four-digit year, then hours and minutes.
        assertTrue(activity.textViewUpdatedDate.getText().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        View wallet = child(activity, 0);
        assertEquals("30", ((TextView) wallet.findViewById(R.id.wallet_fisic_value)).getText().toString());
        assertEquals("12", ((TextView) wallet.findViewById(R.id.wallet_eletronic_value)).getText().toString());
        // The total, 42, is 30 + 12, the sum of the two values above.
        assertEquals("42", ((TextView) wallet.findViewById(R.id.wallet_total_value)).getText().toString());

        ListView indicators = child(activity, 1).findViewById(R.id.listViewIndicators);
        assertEquals(3, indicators.getAdapter().getCount());
        // Indicator rows are plain TextViews; row 0 is Recargas.
        assertEquals("Recargas", ((TextView) indicators.getAdapter().getView(0, null, indicators)).getText().toString());

        ListView noSales = child(activity, 2).findViewById(R.id.listViewNoSales);
        View row = noSales.getAdapter().getView(1, null, noSales);
        // Row 1's name is cut to its first 24 characters plus "...", while row 0's 19-character
        // name is shown whole.
        assertEquals("Supermercado Bom Preço d...", ((TextView) row.findViewById(R.id.customer_name)).getText().toString());
        assertEquals("Mercadinho Central", ((TextView) noSales.getAdapter().getView(0, null, noSales).findViewById(R.id.customer_name)).getText().toString());
    }

    @Test
    public void dateHeaderRunsFromTheFirstOfTheMonthExceptOnTheFirst() {
        TestSupport.loggedInUser("vendedor", "1234");
        RmvPerformanceResponse response = APIHelper.getSelectRmvPerformance(context);
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, 15);
        response.referenceDate = calendar.getTime();
        PerformanceActivity activity = openPerformance(response);
        // For the 15th of a month the header runs from the 1st to the 15th, joined by "à".
        assertEquals("01/03/2026", activity.textViewReferenceDateFirst.getText().toString());
        assertEquals("à", activity.textViewReferenceDateBetween.getText().toString());
        assertEquals("15/03/2026", activity.textViewReferenceDateLast.getText().toString());

        calendar.set(2026, Calendar.APRIL, 1);
        response.referenceDate = calendar.getTime();
        activity = openPerformance(response);
        // On the 1st itself, the first date and the joiner are blank and only the last date shows.
        assertEquals("", activity.textViewReferenceDateFirst.getText().toString());
        assertEquals("", activity.textViewReferenceDateBetween.getText().toString());
        assertEquals("01/04/2026", activity.textViewReferenceDateLast.getText().toString());
    }

    private static int progress(Dialog dialog, int id) {
        // Reads a bar's current progress; called over and over while the bars fill.
        return ((ProgressBar) dialog.findViewById(id)).getProgress();
    }

    private AlertDialog openIndicator(PerformanceActivity activity, int index) {
        ListView indicators = child(activity, 1).findViewById(R.id.listViewIndicators);
        // The click reaches the list's item-click listener even with a null view. Idling the main
        // looper lets the handler show its dialog, and the newest dialog is returned.
        indicators.performItemClick(null, index, index);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The bars fill on their own threads, one step each 10 ms, until each reaches its value. */
    private static void assertBars(final Dialog dialog, final int meta, final int finished, final int trend, final int necessity) throws Exception {
        // The poll passes only when all four bars hold their final values at once, so a bar that
        // is still filling keeps the wait going.
        TestSupport.waitFor(() -> progress(dialog, R.id.bar_meta_progress) == meta && progress(dialog, R.id.bar_finished_progress) == finished
                && progress(dialog, R.id.bar_trend_progress) == trend && progress(dialog, R.id.bar_necessity_progress) == necessity);
    }

    @Test
    public void indicatorDialogShowsBarsAndTextValuesByType() throws Exception {
        TestSupport.loggedInUser("vendedor", "1234");
        PerformanceActivity activity = openPerformance(APIHelper.getSelectRmvPerformance(context));

        // Type 0 (meta 200, realizado 150, necessidade 50, tendência 180): bars against the target.
        AlertDialog dialog = openIndicator(activity, 0);
        assertEquals("Recargas", ((TextView) dialog.findViewById(R.id.indicator_name)).getText().toString());
        // Worked values: meta 200/200 gives 100, realizado 150/200 gives 75, tendência 180/200
        // gives 90, and necessidade 50/200 gives 25.
        assertBars(dialog, 100, 75, 90, 25);
        ToggleButton toggle = dialog.findViewById(R.id.image_chart_bar);
        // The toggle hides the bar layout and shows text values; for type 0 the text is the raw
        // realizado, 150.
        toggle.performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_layout_bar).getVisibility());
        assertEquals("150", ((TextView) dialog.findViewById(R.id.text_info_finished_value)).getText().toString());
        // botao_voltar dismisses the dialog.
        dialog.findViewById(R.id.botao_voltar).performClick();
        assertFalse(dialog.isShowing());

        // Type 1 (meta 90, realizado 45.5): the values are the percentages.
        dialog = openIndicator(activity, 1);
        // Realizado 45.5 shows as 45 on the bar, so bar values are cut to whole numbers.
        assertBars(dialog, 90, 45, 60, 44);
        ((ToggleButton) dialog.findViewById(R.id.image_chart_bar)).performClick();
        // The text keeps the decimal and adds a percent sign.
        assertEquals("45.5%", ((TextView) dialog.findViewById(R.id.text_info_finished_value)).getText().toString());

        // Type 2 (meta 1000000, realizado 750000, tendência 1200000 cents): money, capped at 100.
        dialog = openIndicator(activity, 2);
        // 750000/1000000 gives 75 and necessity 25; tendência 1200000/1000000 gives 120, which is
        // capped to 100.
        assertBars(dialog, 100, 75, 100, 25);
        toggle = dialog.findViewById(R.id.image_chart_bar);
        toggle.performClick();
        // The text shows realizado divided by 100, 750000 to 7500, formatted by formatCurrency.
        assertEquals(ApplicationHelper.formatCurrency(7500), ((TextView) dialog.findViewById(R.id.text_info_finished_value)).getText().toString());
        // A second click toggles back: the bars show again and the text layout is gone.
        toggle.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_layout_bar).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_layout_text_info).getVisibility());
    }

    @Test
    public void afterRestartOneTapOpensOneIndicatorDialog() {
        TestSupport.loggedInUser("vendedor", "1234");
        Intent intent = new Intent(context, PerformanceActivity.class).putExtra("selected_item_performance", APIHelper.getSelectRmvPerformance(context));
        // Takes the screen through a full pause, stop, restart and resume cycle before the tap.
        PerformanceActivity activity = Robolectric.buildActivity(PerformanceActivity.class, intent).setup().pause().stop().restart().start().resume().visible().get();

        ListView indicators = child(activity, 1).findViewById(R.id.listViewIndicators);
        indicators.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getShownDialogs lists every dialog shown so far in the test, so a count of 1 fails if
        // one tap opens more than one dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** The open group's list as the screen lays it out, inside the expandable list. */
    private static ListView laidOutList(PerformanceActivity activity, int group, int id) {
        // Expanding and then idling lets the list lay out the group's rows.
        activity.expandableListView.expandGroup(group);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < activity.expandableListView.getChildCount(); i++) {
            // The group's child is found among the rows currently attached to the list, by the id
            // of its inner list.
            ListView list = activity.expandableListView.getChildAt(i).findViewById(id);
            if (list != null) {
                return list;
            }
        }
        // Reached when no attached row holds a list with that id.
        throw new AssertionError("group " + group + " shows no list");
    }

    @Test
    public void openIndicatorsAndNoSalesGroupsShowEveryRow() {
        TestSupport.loggedInUser("vendedor", "1234");
        PerformanceActivity activity = openPerformance(APIHelper.getSelectRmvPerformance(context));

        // 240 dp converted to pixels for the display density; at density 1.5, for example, 240 ×
        // 1.5 = 360.
        int height = Math.round(240 * context.getResources().getDisplayMetrics().density);
        ListView indicators = laidOutList(activity, 1, R.id.listViewIndicators);
        assertEquals(height, indicators.getHeight());
        // Three child views means every row is laid out within that height.
        assertEquals(3, indicators.getChildCount());
        ListView noSales = laidOutList(activity, 2, R.id.listViewNoSales);
        assertEquals(height, noSales.getHeight());
        assertEquals(3, noSales.getChildCount());
    }

    @Test
    public void oneGroupOpenAtATime() {
        TestSupport.loggedInUser("vendedor", "1234");
        PerformanceActivity activity = openPerformance(APIHelper.getSelectRmvPerformance(context));
        // Idles so the screen's list setup finishes before groups are expanded.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        activity.expandableListView.expandGroup(0);
        activity.expandableListView.expandGroup(2);
        // Expanding group 2 must collapse group 0.
        assertFalse(activity.expandableListView.isGroupExpanded(0));
        assertTrue(activity.expandableListView.isGroupExpanded(2));
    }

    @Test
    public void refreshMenuReloadsAndCloseButtonFinishes() throws Exception {
        TestSupport.loggedInUser("vendedor", "1234");
        final PerformanceActivity activity = openPerformance(APIHelper.getSelectRmvPerformance(context));
        // The current adapter is kept so the reload can be detected, because the refresh installs
        // a new adapter.
        final ExpandableListAdapter before = activity.expandableListView.getExpandableListAdapter();

        shadowOf(activity).clickMenuItem(R.id.refresh);
        TestSupport.waitFor(() -> activity.expandableListView.getExpandableListAdapter() != before);
        assertNotSame(before, activity.expandableListView.getExpandableListAdapter());
        // Once the reload is done, the loading dialog must be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // buttonFechar closes the screen.
        activity.buttonFechar.performClick();
        assertTrue(activity.isFinishing());
    }
}
