// Stand-in for the Android-PickerView library, which no registry serves: an item that gives its own text in a picker column.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
