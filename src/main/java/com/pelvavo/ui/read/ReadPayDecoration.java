package com.pelvavo.ui.read;

import com.pelvavo.ui.pay.PayDecoration;

/** Spaces the top-up products of the reader's pay panel as the top-up screen does. */
public class ReadPayDecoration extends PayDecoration {
}
