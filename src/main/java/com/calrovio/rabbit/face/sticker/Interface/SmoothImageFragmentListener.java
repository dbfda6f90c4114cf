/*
 * Callbacks for float smooth and white changes and for edit start and completion.
 */
package com.calrovio.rabbit.face.sticker.Interface;

public interface SmoothImageFragmentListener {

    void onSmoothChanged(float smooth);

    void onWhiteChanged(float white);

    void OnEditCompleted();

    void onEditStarted();

}
