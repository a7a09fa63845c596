package journeymap.client.ui.component.dropdown;

/**
 * What a drop-down item tells when it is clicked.
 */
public interface SelectableParent {
    /**
     * Called from the clicked item's own press handler, with that item.
     */
    void setSelected(DropDownItem item);
}
