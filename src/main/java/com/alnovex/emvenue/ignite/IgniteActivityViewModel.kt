/*
 * Declares an empty ViewModel subclass with no state or behavior.
 */
package com.alnovex.emvenue.ignite

import androidx.lifecycle.ViewModel

class IgniteActivityViewModel : ViewModel()
