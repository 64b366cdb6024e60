package com.cyvolin.ofblepen.aipen;

/**
 * Ids of the bindable properties and layout variables. They agree with the mapper's InnerBrLookup
 * and with the literal ids the binding classes use.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;

  public static final int viewModel1 = 2;
}
