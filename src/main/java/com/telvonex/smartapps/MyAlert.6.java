/*
 * Shows a list of device names in which each row can be ticked with a checkbox or deleted after a
 * Yes/No dialog. It keeps a group of smartphone option checkboxes enabled only while at least one
 * row counts as ticked. The adapter reads parallel string lists held as fields of this activity:
 * names, status lists where an entry containing "1" means ticked, and state lists where deletion
 * writes "D". Row clicks update those lists and the checkphonelist counter, and after a delete the
 * list view is resized to fit its rows. A background task class shows an "Updating" progress
 * dialog before it runs.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import java.util.ArrayList;
import java.util.List;

public class MyAlert extends CountTimer {

    /**
     * List that gets resized after each confirmed delete, so it must be assigned before any delete
     * button can be pressed.
     */
    ListView myListView;
    /**
     * Counts confirmed deletions; it is raised whether or not a matching name was found to mark.
     */
    int incralert = 0;
    /**
     * Ticks minus unticks and deletions of ticked rows. Rows drawn already ticked from a "1"
     * status do not raise it. A value above zero enables the smartphone group, and zero or less
     * disables it.
     */
    int checkphonelist = 0;
    public static class Utility {
        // Sizes the list view so that all of its rows are shown without scrolling.
        public static void setListViewHeightBasedOnChildren(ListView listView) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null)
                return;

            // AT_MOST with the list's width lets rows wrap to that width, while UNSPECIFIED height
            // lets each row report its natural height.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Passing null as convertView makes the adapter build a fresh row for every
                // position, so each row is measured on its own.
                view = listAdapter.getView(i, null, listView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, hence count minus one; for example, three rows of
            // 50px with a 2px divider give 150 + 2*2 = 154.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    class MyCustomAdapter extends BaseAdapter {

        /**
         * The row count comes from the name list; the status and state lists are read at the same
         * positions, so they must be at least as long.
         */
        public int getCount() {
            return listOfDevicesname.size();

        }

        public String getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // Each call inflates a new row and ignores convertView, so listeners and the checkbox
            // state are rebuilt from the lists every time a row is drawn.
            View row = inflater.inflate(R.layout.phone_list_item, parent, false);
            final TextView text1 = (TextView) row.findViewById(R.id.profilename);
            final TextView text2 = (TextView) row.findViewById(R.id.profilename1);
            final CheckBox text3 = (CheckBox) row.findViewById(R.id.enable);
            final Button del = (Button) row.findViewById(R.id.delete);
            text1.setText(listOfDevicesname.get(position));
            // Uses contains rather than equals, so any status text holding a "1" shows the row as
            // ticked.
            if (listOfDevicesstatus1.get(position).contains("1")) {
                text3.setChecked(true);
            }
            // A ticked row enables the whole smartphone group and sets the flag; an unticked row
            // never disables it here, which happens only in the click handlers.
            if (text3.isChecked()) {
                smartphone.setEnabled(true);
                smartphone1.setEnabled(true);
                smartphone2.setEnabled(true);
                smartphone3.setEnabled(true);
                smartphone4.setEnabled(true);
                smartphone5.setEnabled(true);
                smartphone6.setEnabled(true);
                smartphone7.setEnabled(true);
                smartphone8.setEnabled(true);

                mrRdSmartphone.setEnabled(true);
                balNUsgSmartphone.setEnabled(true);
                highUsgSmrtPhn.setEnabled(true);
                PADSmrtPhn.setEnabled(true);
                highEnrgySmrtPhn.setEnabled(true);
                arngmntInstlSmrtPhn.setEnabled(true);
                smartphoneCheckbox=true;
            }

            del.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MyAlert.this);
                    alert.setTitle(getText(R.string.notification));
                    alert.setMessage("Do you want to delete this Device?");

                    alert.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    {
                                        // The status is read before the branches below overwrite
                                        // or remove it, so a ticked row being deleted lowers the
                                        // counter.
                                        if (listOfDevicesstatus1.get(position).contains("1")) {
                                            checkphonelist--;
                                        }
                                        if (checkphonelist <= 0) {
                                            smartphone.setEnabled(false);
                                            smartphone1.setEnabled(false);
                                            smartphone2.setEnabled(false);
                                            smartphone3.setEnabled(false);
                                            smartphone4.setEnabled(false);
                                            smartphone5.setEnabled(false);
                                            smartphone6.setEnabled(false);
                                            smartphone7.setEnabled(false);
                                            smartphone8.setEnabled(false);

                                            mrRdSmartphone.setEnabled(false);
                                            highUsgSmrtPhn.setEnabled(false);
                                            PADSmrtPhn.setEnabled(false);
                                            highEnrgySmrtPhn.setEnabled(false);
                                            balNUsgSmartphone.setEnabled(false);
                                            arngmntInstlSmrtPhn.setEnabled(false);
                                            smartphoneCheckbox=false;
                                        }
                                        // The last remaining row is not removed from the lists.
                                        // Its views are hidden, the second text view is shown
                                        // instead, and the group is disabled regardless of the
                                        // counter.
                                        if (listOfDevicesname.size() == 1) {
                                            text2.setVisibility(View.VISIBLE);
                                            text1.setVisibility(View.INVISIBLE);
                                            text3.setVisibility(View.INVISIBLE);
                                            del.setVisibility(View.INVISIBLE);

                                            // The match is by name in listOfDevicesname1, whose
                                            // index i can differ from position; only the first
                                            // match is marked, and with no match nothing changes.
                                            for (int i = 0; i < listOfDevicesname1.size(); i++) {
                                                if (listOfDevicesname.get(position).equals(listOfDevicesname1.get(i))) {

                                                    listOfDevicesstate.set(position, "D");
                                                    listOfDevicesstatus.set(position, "0");
                                                    listOfDevicesstatus1.set(position, "0");
                                                    listOfDevicesstate1.set(i, "D");
                                                    break;

                                                }
                                            }
                                            smartphone.setEnabled(false);
                                            smartphone1.setEnabled(false);
                                            smartphone2.setEnabled(false);
                                            smartphone3.setEnabled(false);
                                            smartphone4.setEnabled(false);
                                            smartphone5.setEnabled(false);
                                            smartphone6.setEnabled(false);
                                            smartphone7.setEnabled(false);
                                            smartphone8.setEnabled(false);

                                            mrRdSmartphone.setEnabled(false);
                                            highUsgSmrtPhn.setEnabled(false);
                                            PADSmrtPhn.setEnabled(false);
                                            highEnrgySmrtPhn.setEnabled(false);
                                            balNUsgSmartphone.setEnabled(false);
                                            arngmntInstlSmrtPhn.setEnabled(false);
                                            smartphoneCheckbox=false;
                                        } else {


                                            // For other rows, only the name and status1 entries
                                            // are removed, while the state and status lists keep
                                            // their length and get "D" and "0" written at that
                                            // index.
                                            for (int i = 0; i < listOfDevicesname1.size(); i++) {
                                                if (listOfDevicesname.get(position).equals(listOfDevicesname1.get(i))) {

                                                    listOfDevicesname.remove(position);
                                                    listOfDevicesstate.set(position, "D");
                                                    listOfDevicesstatus.set(position, "0");
                                                    listOfDevicesstatus1.remove(position);
                                                    listOfDevicesstate1.set(i, "D");

                                                    // Redraws with the shorter name list; this happens
                                                    // only when a matching name was found.
                                                    notifyDataSetChanged();

                                                    break;

                                                }
                                            }
                                        }

                                        incralert++;
                                    }
                                    // Rows may have been removed or hidden, so the height is
                                    // recalculated to fit the current rows.
                                    Utility.setListViewHeightBasedOnChildren(myListView);

                                }
                            });

                    alert.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                // Choosing No closes the dialog and leaves the lists and the
                                // counter untouched.
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                }
                            });
                    alert.show();
                }
            });

            text3.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // A tick writes "1" to both status lists and raises the counter; an untick
                    // writes "0" and lowers it, but never below zero.
                    if (text3.isChecked()) {
                        listOfDevicesstatus.set(position, "1");
                        listOfDevicesstatus1.set(position, "1");
                        checkphonelist++;
                    } else {
                        listOfDevicesstatus.set(position, "0");
                        listOfDevicesstatus1.set(position, "0");


                        if (checkphonelist > 0)
                            checkphonelist--;
                    }
                    // The enabled state is worked out again from the counter on every click; for
                    // example, two ticks give 2, and one untick leaves 1 so the group stays
                    // enabled, while a second untick reaches 0 and disables it.
                    if (checkphonelist <= 0) {
                        smartphone.setEnabled(false);
                        smartphone1.setEnabled(false);
                        smartphone2.setEnabled(false);
                        smartphone3.setEnabled(false);
                        smartphone4.setEnabled(false);
                        smartphone5.setEnabled(false);
                        smartphone6.setEnabled(false);
                        smartphone7.setEnabled(false);
                        smartphone8.setEnabled(false);

                        mrRdSmartphone.setEnabled(false);
                        highUsgSmrtPhn.setEnabled(false);
                        PADSmrtPhn.setEnabled(false);
                        highEnrgySmrtPhn.setEnabled(false);
                        balNUsgSmartphone.setEnabled(false);
                        arngmntInstlSmrtPhn.setEnabled(false);
                        smartphoneCheckbox=false;
                    } else {
                        smartphone.setEnabled(true);
                        smartphone1.setEnabled(true);
                        smartphone2.setEnabled(true);
                        smartphone3.setEnabled(true);
                        smartphone4.setEnabled(true);
                        smartphone5.setEnabled(true);
                        smartphone6.setEnabled(true);
                        smartphone7.setEnabled(true);
                        smartphone8.setEnabled(true);

                        mrRdSmartphone.setEnabled(true);
                        highUsgSmrtPhn.setEnabled(true);
                        PADSmrtPhn.setEnabled(true);
                        highEnrgySmrtPhn.setEnabled(true);
                        balNUsgSmartphone.setEnabled(true);
                        arngmntInstlSmrtPhn.setEnabled(true);
                        smartphoneCheckbox=true;
                    }
                }
            });

            return row;
        }

    }

    /**
     * Smartphone option checkboxes that the adapter always enables or disables together as one
     * group.
     */
    CheckBox smartphone,smartphone1,smartphone2,smartphone3,smartphone4;
    CheckBox smartphone5,smartphone6,smartphone7,smartphone8,mrRdSmartphone;
    CheckBox balNUsgSmartphone,highUsgSmrtPhn,PADSmrtPhn,highEnrgySmrtPhn,arngmntInstlSmrtPhn;
    Intent i;
    /**
     * Mirrors whether the smartphone group is currently enabled, and is set alongside every group
     * toggle.
     */
    boolean smartphoneCheckbox = false;
    /**
     * Names shown in the list; rows are removed from it on delete unless it holds only one entry.
     */
    List<String> listOfDevicesname = new ArrayList<String>();
    List<String> listOfDevicesstatus = new ArrayList<String>();
    /**
     * Per-row ticked state read by getView; it is removed in step with the name list.
     */
    List<String> listOfDevicesstatus1 = new ArrayList<String>();
    List<String> listOfDevicesstate = new ArrayList<String>();
    /**
     * Indexed against listOfDevicesname1 instead of the shown rows, and marked "D" for a deleted
     * name.
     */
    List<String> listOfDevicesstate1 = new ArrayList<String>();
    /**
     * Names searched to find the listOfDevicesstate1 index for a deleted row.
     */
    List<String> listOfDevicesname1 = new ArrayList<String>();
    boolean alert = false;

    private class taskAlert extends AsyncTask<Long, Integer, Integer> {

        String err;
        boolean flag = false, flag1 = false, flag2 = false;
        /**
         * The dialog is built when the task is constructed, using this activity as its context.
         */
        private ProgressDialog dialog = new ProgressDialog(
                MyAlert.this);

        /**
         * Default error text kept for reporting a failed exchange.
         */
        String errMsg = "Communication failure with Server.";
        boolean editMsg = false;

        /**
         * Starts every new task with editMsg cleared.
         */
        public taskAlert() {
            editMsg = false;
        }

        @Override
        protected void onPreExecute() {

            // AsyncTask runs onPreExecute on the UI thread before the background work, so the
            // progress dialog is already showing when that work begins.
            dialog.setTitle("Alerts");
            dialog.setMessage("Updating.. Please wait...");
            dialog.show();

        }

    }
}
