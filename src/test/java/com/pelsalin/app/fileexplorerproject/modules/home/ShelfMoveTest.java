/*
 * Moves files between shelves the way a user does and checks both the lists on screen and what a
 * fresh start of home reads back. move opens the source list and enters selection by long press.
 * It then selects one row or all, taps the target shelf's footer and confirms. Finally it compares
 * the source and target lists with names built from the fixture. The same check after a second
 * startHome shows the move was stored, not only shown.
 */
package com.pelsalin.app.fileexplorerproject.modules.home;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Long press, select, tap another shelf in the footer, confirm: the file changes shelf for good. */
@RunWith(RobolectricTestRunner.class)
public class ShelfMoveTest extends HomeFixture {

    @Test
    public void imageMovesFromThirtyDaysToOneYear() {
        move(Kind.IMAGE, Shelf.MONTH, Shelf.YEAR, false);
    }

    @Test
    public void audioMovesFromThirtyDaysToFiveYears() {
        move(Kind.AUDIO, Shelf.MONTH, Shelf.FIVE_YEAR, false);
    }

    @Test
    public void videoMovesFromForeverToThirtyDays() {
        // FOREVER holds only i.mp4 among videos, so afterwards the 30-day list holds g, h and i.
        move(Kind.VIDEO, Shelf.FOREVER, Shelf.MONTH, false);
    }

    @Test
    public void allDocumentsMoveFromThirtyDaysToForever() {
        move(Kind.DOC, Shelf.MONTH, Shelf.FOREVER, true);
    }

    @Test
    public void selectAllAfterAMoveTakesTheRowsLeft() {
        startHome();
        for (Kind kind : Kind.values()) {
            open(Shelf.MONTH, kind);
            // The first move takes one checked row to YEAR; the second selects all after a fresh
            // long press and must take only the row left, so the 30-day list ends empty.
            list(kind).getChildAt(0).findViewById(kind.row).performLongClick();
            list(kind).getChildAt(0).findViewById(kind.checkbox).performClick();
            confirmMoveTo(Shelf.YEAR);
            list(kind).getChildAt(0).findViewById(kind.row).performLongClick();
            tap(R.id.ch_select_all);
            confirmMoveTo(Shelf.FOREVER);
            assertEquals(kind.name(), 0, list(kind).getChildCount());
            back();
            back();
        }
    }

    /**
     * The footer tap raises the confirmation; its positive button does the move and the idle runs
     * any work it posts.
     */
    private void confirmMoveTo(Shelf shelf) {
        tap(shelf.footer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void move(Kind kind, Shelf from, Shelf to, boolean selectAll) {
        startHome();
        open(from, kind);
        View row = list(kind).getChildAt(0);
        row.findViewById(kind.row).performLongClick();
        tap(to.footer);
        // With nothing selected, a footer tap only shows this toast; the lists checked later prove
        // nothing moved before the real selection.
        assertEquals("select atleast 1 item", ShadowToast.getTextOfLatestToast());

        List<String> moved = new ArrayList<>(names(from, kind));
        if (selectAll) {
            tap(R.id.ch_select_all);
        } else {
            row.findViewById(kind.checkbox).performClick();
            // With one checkbox, the moved name is whatever the first row shows, since the test
            // does not fix the row order.
            moved = Collections.singletonList(((TextView) row.findViewById(kind.title)).getText().toString());
        }
        tap(to.footer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // For IMAGE from MONTH to YEAR with a.jpg on top, stays is [b.jpg] and arrives is [a.jpg,
        // c.jpg].
        List<String> stays = new ArrayList<>(names(from, kind));
        stays.removeAll(moved);
        List<String> arrives = new ArrayList<>(names(to, kind));
        arrives.addAll(moved);
        Collections.sort(arrives);
        assertEquals(stays, titles(kind));
        back();
        back();
        open(to, kind);
        assertEquals(arrives, titles(kind));

        // A second startHome builds a new activity, so these checks read both shelves back from
        // storage.
        startHome();
        open(to, kind);
        assertEquals(arrives, titles(kind));
        back();
        back();
        open(from, kind);
        assertEquals(stays, titles(kind));
    }
}
