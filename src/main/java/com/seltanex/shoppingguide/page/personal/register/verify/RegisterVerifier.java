/*
 * Adds one no-argument, void verify method to the RegisterBase contract.
 */
package com.seltanex.shoppingguide.page.personal.register.verify;

import com.seltanex.shoppingguide.base.RegisterBase;

public interface RegisterVerifier extends RegisterBase {
    void verify();
}
