/*
 * Builds a MaterialDialogFragment whose arguments carry the given message under the key "msg".
 */
package com.sylara.xlh.business.dialogs;

import android.os.Bundle;

public class GeneralDialogFragment
{

    public static MaterialDialogFragment newInstance(String message)
    {
        MaterialDialogFragment fragment = new MaterialDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", message);
        fragment.setArguments(args);
        return fragment;
    }

}
