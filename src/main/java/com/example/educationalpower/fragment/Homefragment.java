/*
 * MainActivity's start page on the home tab; it declares no members of its own.
 */
package com.example.educationalpower.fragment;

import androidx.fragment.app.Fragment;

public class Homefragment extends Fragment {
}
