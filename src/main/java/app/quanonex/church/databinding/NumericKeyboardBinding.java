/*
 * Binds the numeric keyboard layout's twelve key views to typed fields: ten digit keys, a
 * separator key and a remove button. inflate builds the tree from R.layout.numeric_keyboard and
 * passes the root to bind. bind looks up every key by ID in a fixed order and throws, naming the
 * first one it cannot find. Otherwise it constructs an immutable binding whose getRoot returns the
 * LinearLayout root.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class NumericKeyboardBinding {
  /**
   * Exposed only through getRoot and typed LinearLayout because bind casts the root view to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView key0;

  @NonNull
  public final MaterialTextView key1;

  @NonNull
  public final MaterialTextView key2;

  @NonNull
  public final MaterialTextView key3;

  @NonNull
  public final MaterialTextView key4;

  @NonNull
  public final MaterialTextView key5;

  @NonNull
  public final MaterialTextView key6;

  @NonNull
  public final MaterialTextView key7;

  @NonNull
  public final MaterialTextView key8;

  @NonNull
  public final MaterialTextView key9;

  /**
   * Unlike the other keys, keyRemove is an AppCompatImageButton rather than a MaterialTextView, so
   * it carries no text that could be read back like the digit and separator keys.
   */
  @NonNull
  public final AppCompatImageButton keyRemove;

  @NonNull
  public final MaterialTextView keySeparator;

  /**
   * Only bind calls this, after all twelve lookups succeeded, so none of the key fields is ever
   * null.
   */
  private NumericKeyboardBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView key0,
      @NonNull MaterialTextView key1, @NonNull MaterialTextView key2,
      @NonNull MaterialTextView key3, @NonNull MaterialTextView key4,
      @NonNull MaterialTextView key5, @NonNull MaterialTextView key6,
      @NonNull MaterialTextView key7, @NonNull MaterialTextView key8,
      @NonNull MaterialTextView key9, @NonNull AppCompatImageButton keyRemove,
      @NonNull MaterialTextView keySeparator) {
    this.rootView = rootView;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyRemove = keyRemove;
    this.keySeparator = keySeparator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumericKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumericKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters; attaching is done separately
    // below so that the returned view is always the keyboard's own root.
    View root = inflater.inflate(R.layout.numeric_keyboard, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumericKeyboardBinding bind(@NonNull View rootView) {
    // Kept outside the block so that a break leaves it set to the ID whose lookup returned null.
    int id;
    // Keys are looked up in the order key0 to key9, then keyRemove, then keySeparator; the first
    // null breaks out to the throw, so a layout missing both key3 and keySeparator reports only
    // key3.
    missingId: {
      id = R.id.key0;
      MaterialTextView key0 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key1;
      MaterialTextView key1 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      MaterialTextView key2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      MaterialTextView key3 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      MaterialTextView key4 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key5;
      MaterialTextView key5 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key6;
      MaterialTextView key6 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key7;
      MaterialTextView key7 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key8;
      MaterialTextView key8 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key9;
      MaterialTextView key9 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.keyRemove;
      AppCompatImageButton keyRemove = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyRemove == null) {
        break missingId;
      }

      id = R.id.keySeparator;
      MaterialTextView keySeparator = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (keySeparator == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, independent of whether all keys
      // were found.
      return new NumericKeyboardBinding((LinearLayout) rootView, key0, key1, key2, key3, key4, key5,
          key6, key7, key8, key9, keyRemove, keySeparator);
    }
    // For example, if keySeparator is absent the message reads "Missing required view with ID: "
    // followed by the package-qualified name ending in ":id/keySeparator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
