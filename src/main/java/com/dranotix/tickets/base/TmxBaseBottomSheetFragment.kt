/*
 * Adds helpers to BottomSheetDialogFragment that reach the dialog's BottomSheetBehavior to set the
 * peek height, dragging and whether the sheet can be dismissed.
 */
package com.dranotix.tickets.base

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** An SDK bottom sheet whose height, dragging and dismissal its pages control. */
open class TmxBaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Null before the dialog exists, so helpers called that early change nothing on the behaviour.
     */
    private val behavior: BottomSheetBehavior<*>?
        get() = (dialog as? BottomSheetDialog)?.behavior

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    fun enableDragging() {
        behavior?.isDraggable = true
    }

    fun disableDragging() {
        behavior?.isDraggable = false
    }

    /** Opens the sheet to [heightDp] dp. */
    fun setHeight(heightDp: Float) {
        // dp become pixels by the screen density and are truncated: 100 dp at density 2.75 gives
        // 275 px.
        behavior?.peekHeight =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, resources.displayMetrics).toInt()
    }

    /** A locked sheet cannot be dismissed or dragged, e.g. while a request runs. */
    fun setDialogLocked(locked: Boolean) {
        // Cancelability is set on the fragment even when the behaviour is not there yet.
        isCancelable = !locked
        behavior?.isDraggable = !locked
    }
}
