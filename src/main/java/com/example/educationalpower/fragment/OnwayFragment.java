/*
 * A Fragment subclass declaring no members, so it keeps Fragment's defaults.
 */
package com.example.educationalpower.fragment;

import androidx.fragment.app.Fragment;

public class OnwayFragment extends Fragment {
}
