/*
 * Declares the contract for views that take a support-library button tint list and a tint blend
 * mode.
 */
package app.media;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * 支持button
 *
 */
public interface ButtonTintable {


    void setSupportButtonTintList(ColorStateList tint);

    ColorStateList getSupportButtonTintList();

    void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}
