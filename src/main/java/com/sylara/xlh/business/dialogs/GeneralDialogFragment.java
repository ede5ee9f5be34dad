package com.sylara.xlh.business.dialogs;

import android.os.Bundle;

public class GeneralDialogFragment
{

    /**
     * Stores the text under the argument key "msg" and returns a MaterialDialogFragment, not this
     * class.
     */
    public static MaterialDialogFragment newInstance(String title)
    {
        MaterialDialogFragment fragment = new MaterialDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", title);
        fragment.setArguments(args);
        return fragment;
    }

}
