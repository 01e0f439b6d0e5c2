/*
 * Gathers the checked leaf nodes of the organization tree and returns them to the caller in a
 * format chosen by the activity's paramValue. Mode 3 builds a space-separated "@text" mention
 * string and a comma-joined run of JSON objects, one per node, stored under "pkgstj" together with
 * the entry count. Mode 4 builds a comma-separated list of node values under "idstr". A non-empty
 * result is set with a result code equal to the mode and the activity finishes; otherwise a short
 * toast is shown and the picker stays open.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;

import java.util.List;

/**
 * Only this handler, in this file, sets a result and leaves the picker open when nothing is
 * selected.
 */
final class OrgConfirmClickListener implements android.view.View.OnClickListener {
    OrgConfirmClickListener(OrgActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View arg0) {
        List list = ((TreeAdapter) activity.orgList.getAdapter()).getCheckedNodes();
        String namestr = "";
        String name = "pkgstj";
        String pkgstj = "";
        int idx = 0;
        for (int i = 0; i < list.size(); i++) {
            Node node = (Node) list.get(i);
            // Only leaves whose param is 1 count; any other checked node is skipped.
            if (node.isLeaf() && (node.getParam() == 1)) {
                if (activity.paramValue == 3) {
                    if (!namestr.equals(""))
                        namestr = (new StringBuilder(String.valueOf(namestr))).append(" ").toString();
                    namestr = (new StringBuilder(String.valueOf(namestr))).append("@").append(
                            node.getText()).toString();
                    if (!pkgstj.equals(""))
                        pkgstj = (new StringBuilder(String.valueOf(pkgstj))).append(",").toString();
                    // Each object holds type 7, the mention text, the node value as searchValue
                    // and its position; two nodes give "{...\"idx\":0},{...\"idx\":1}" with no
                    // enclosing brackets.
                    pkgstj = (new StringBuilder(String.valueOf(pkgstj)))
                            .append("{\"type\":").append(7).append(",\"strValue\":").append("\"")
                            .append("@").append(node.getText()).append("\"").append(",").append(
                                    "\"searchValue\":").append("\"").append(node.getValue()).append("\"").append(",")
                            .append("\"idx\":").append(idx).append("}").toString();
                    // idx grows only in mode 3, so after the loop it equals the number of mentions
                    // built.
                    idx++;
                } else if (activity.paramValue == 4) {
                    if (!namestr.equals(""))
                        namestr = (new StringBuilder(String.valueOf(namestr))).append(",").toString();
                    // Mode 4 uses the node's value, not its display text.
                    namestr = (new StringBuilder(String.valueOf(namestr))).append(node.getValue()).toString();
                }
            }
        }

        // Any paramValue other than 3 or 4 leaves namestr empty and reaches the toast branch.
        if (!namestr.equals("")) {
            if (activity.paramValue == 3) {
                // A trailing space is added, so two nodes give "@A @B ".
                namestr = (new StringBuilder(String.valueOf(namestr))).append(" ").toString();
                Bundle bundleRet = new Bundle();
                bundleRet.putString("namestr", namestr);
                bundleRet.putString(name, pkgstj);
                bundleRet.putInt("idx", idx);
                // The result code matches the mode so the caller can tell which extras to read;
                // the extras go onto the activity's own intent.
                activity.setResult(3, activity.getIntent().putExtras(bundleRet));
            } else if (activity.paramValue == 4) {
                Bundle bundleRet = new Bundle();
                bundleRet.putString("idstr", namestr);
                activity.setResult(4, activity.getIntent().putExtras(bundleRet));
            }
            activity.finish();
        } else {
            UserApp.showAppShortToast("\u8BF7\u9009\u62E9\u4EBA\u5458");
        }

    }

    private final OrgActivity activity;
}
