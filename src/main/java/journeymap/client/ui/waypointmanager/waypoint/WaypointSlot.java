/*
 * Builds and draws one row of the waypoint manager list for a single ClientWaypointImpl, and
 * forwards every user action to the WaypointSlotActions it was given. init lays the row out as a
 * selection checkbox, then icon, distance and name, then one of three control sets: accept and
 * decline for pending waypoints, an actions drop-down, or inline image buttons. Each frame,
 * method_25343 stores the row rectangle, draws the background and renders the layout at that spot.
 * repositionElements reads that stored rectangle, so it centers correctly only after a render call
 * has filled it in. The row also tracks double clicks, drag state and selection, and renderGhost
 * draws just its icon and name at a given offset.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.BasicImageButton;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.dropdown.ActionsDropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;
import journeymap.client.ui.component.dropdown.SelectableParent;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.Layout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.ImagePopupButton;
import journeymap.client.ui.component.widgets.ColoredImageWidget;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.client.ui.waypointmanager.ManagerSlot;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5251;
import net.minecraft.class_5481;

import org.jetbrains.annotations.NotNull;

/**
 * Implementing SelectableParent lets the actions drop-down hand chosen items back through
 * setSelected(DropDownItem).
 */
public class WaypointSlot extends ManagerSlot implements SelectableParent {

    /**
     * The one waypoint this row shows; every button and menu entry passes this same object to
     * actions.
     */
    private final ClientWaypointImpl waypoint;
    /**
     * Scientific pattern for distances too wide to show in full, e.g. 123456 formats as 1.23E5 (at
     * most two fraction digits).
     */
    private final NumberFormat formatter = new DecimalFormat("0.##E0");
    public StringWidget name;
    public ColoredImageWidget icon;
    protected final WaypointSlotActions actions;
    /**
     * Mirrors the checkbox state; init reads it so a rebuilt row keeps its check mark.
     */
    private boolean selected = false;
    /**
     * Set by the first drag call that starts inside the row and cleared when a method_25406 call
     * arrives; method_25397 reports it.
     */
    private boolean dragging = false;
    public double dragX;
    public double dragY;
    /**
     * Cached distance: computed once on first request and never recomputed by this class, so it
     * stays at the value from that moment.
     */
    private Integer distance;
    /**
     * x, y, listWidth and itemHeight are the last rectangle handed to method_25343 and are read by
     * repositionElements.
     */
    public int y;
    public int x;
    private int listWidth;
    private int itemHeight;
    /**
     * Row tooltip built once by buildTooltips during init; getCurrentTooltip falls back to it when
     * no button is hovered.
     */
    private ManagerSlot.ToolTipMeta tooltips;
    private ActionsDropDownButton actionsButton;
    private LinearLayout layout;
    private CheckBox selectedCheckBox;

    public WaypointSlot(ClientWaypointImpl waypoint, WaypointSlotActions actions) {
        this.waypoint = waypoint;
        this.actions = actions;
    }

    protected boolean canEdit() {
        // Editing is not allowed in read-only scopes.
        return !this.actions.isReadOnlyScope();
    }


    @Override
    public void repositionElements() {
        // Elements are arranged first so the layout knows its own size before it is centered in
        // the stored rectangle.
        this.layout.arrangeElements();
        FrameLayout.centerInRectangle(this.layout, this.x, this.y, this.listWidth, this.itemHeight);
    }

    @Override
    public void init() {
        final Boolean useActionsButton = JourneymapClient.getInstance().getWaypointProperties().useActionsButton.get();
        // The inline buttons take more room than the drop-down, so narrow screens shrink them;
        // method_4486 below 500 without the actions button gives a factor of 0.8.
        double widthMultiplier = !useActionsButton && class_310.method_1551().method_22683().method_4486() < 500 ? 0.8 : 1;
        // Scale is about one unit per 100 of width, e.g. 400 with factor 0.8 gives round(3.2) = 3
        // and a 90-wide name; 854 with factor 1 gives 9 and a 270-wide name.
        final int scale = (int) Math.round(class_310.method_1551().method_22683().method_4486() / 100d * widthMultiplier);
        // Spacing follows the scale but is capped at 7, so the 854 case above still gets 7.
        final int spacing = Math.min(scale, 7);
        final class_327 font = class_310.method_1551().field_1772;
        final int nameTextWidth = 30 * scale;
        final int size = 16;

        // Tooltips are built before the widgets, from the waypoint state at init time; they are
        // not refreshed later.
        buildTooltips();

        // A waypoint with no group counts as being in an enabled group, so its enable toggle stays
        // usable.
        final boolean groupEnabled = waypoint.getGroup() == null || waypoint.getGroup().isEnabled();

        layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        final var contentLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

        // The checkbox callback goes through setSelected, so ticking it also updates the field and
        // notifies actions.
        selectedCheckBox = layout.addChild(new CheckBox("", selected, (b) -> setSelected(((CheckBox) b).getToggled())), LayoutSettings.defaults().alignVerticallyMiddle());
        selectedCheckBox.setDrawText(false);

        layout.addChild(contentLayout);

        this.icon = contentLayout.addChild(ColoredImageWidget.texture(size, size, TextureCache.getWaypointIcon(waypoint.getTextureResource()), size, size, waypoint.getIconRenderColor(), false), LayoutSettings.defaults().alignVerticallyMiddle());
        // The distance is computed here on first use and then cached, so later rebuilds show the
        // same value.
        final var dist = contentLayout.addChild(new ColoredStringWidget(new class_2585(getDistanceString()),50,font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());
        final class_2561 nameComponent;
        // In the pending scope the name gets a prefix of the sender's getPendingFrom value, unless
        // that value is null.
        if (actions.isPendingScope() && waypoint.getPendingFrom() != null) {
            nameComponent = new class_2585(waypoint.getPendingFrom() + ": " + waypoint.getName());
        } else {
            nameComponent = new class_2585(waypoint.getName());
        }
        name = contentLayout.addChild(new StringWidget(nameComponent,nameTextWidth,font).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle());

        // Pending rows get accept and decline whatever useActionsButton says; the property only
        // chooses between drop-down and inline buttons for other scopes.
        if (actions.isPendingScope()) {
            buildPendingButtons(contentLayout, spacing);
        } else if (useActionsButton) {
            buildActionsButton(contentLayout, groupEnabled);
        } else {
            buildButtonsLayout(contentLayout, spacing, groupEnabled);
        }

        // Disabled waypoints and waypoints outside the player's dimension are greyed with
        // 0x808080. The class_124.field_1055 formatting is added only while disableStrikeThrough
        // is false.
        if (!waypoint.isEnabled() || !waypoint.isInPlayerDimension()) {
            class_2583 style = class_2583.field_24360.method_27703(class_5251.method_27717(0x808080));

            if (!JourneymapClient.getInstance().getWaypointProperties().disableStrikeThrough.get()) {
                style = style.method_27706(class_124.field_1055);
            }

            // Each widget's existing text is copied and restyled rather than rebuilt, so the
            // pending prefix and distance text stay intact.
            dist.method_25355(dist.method_25369().method_27661().method_27696(style));
            name.method_25355(name.method_25369().method_27661().method_27696(style));
        }
        repositionElements();
    }

    private void buildButtonsLayout(LinearLayout layout, int spacing, boolean groupEnabled) {
        final var buttonsLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        // Sharing is hidden both for the global scope and for any waypoint the store reports as a
        // global overlay, even when listed in another scope.
        final boolean isGlobal = actions.isGlobalScope() || WaypointStore.getInstance().isGlobalOverlayWaypoint(waypoint.getGuid());
        final boolean canEdit = canEdit();

        // teleport
        if (actions.isTeleportPermitted()) {
            var button = buttonsLayout.addChild(new BasicImageButton(14, 14, TextureCache.uiImage("teleport.png"), this::teleport, new class_2588("jm.waypoint.teleport.tooltip")));
            button.setTexWidth(10).setTexHeight(10).setXOffset(2).setYOffset(2);
        }
        // pin on map
        var goToPin = buttonsLayout.addChild(new BasicImageButton(14, 14, TextureCache.uiImage("pin.png"), this::goToMap, new class_2588("jm.waypoint.find.tooltip")));
        goToPin.setTexWidth(12).setTexHeight(12).setXOffset(1).setYOffset(1);

        // share
        if (actions.isShareEnabled() && !isGlobal) {
            var share = buttonsLayout.addChild(new BasicImageButton(14, 14, TextureCache.uiImage("share.png"), this::share, new class_2588("jm.waypoint.share.tooltip")));
            share.setTexWidth(10).setTexHeight(10).setXOffset(2).setYOffset(2);
        }

        // enable/disable
        class_2561 tooltip = groupEnabled ? getEnabledComponent(waypoint.isEnabled()) : new class_2588("jm.waypoint.enable_toggle.group_disabled.tooltip");
        // The tint shows the current state: 0x00FF00 when enabled, 0xFF0000 when disabled.
        final var enableButton = new BasicImageButton(14, 14, TextureCache.uiImage("power.png"), waypoint.isEnabled() ? 0x00FF00 : 0xFF0000, this::onEnable, tooltip);
        buttonsLayout.addChild(enableButton);
        enableButton.setTexWidth(12).setTexHeight(12).setXOffset(1).setYOffset(1);
        // field_22763 follows groupEnabled here, as it follows canEdit on the edit and delete
        // buttons.
        enableButton.field_22763 = groupEnabled;

        // edit
        final ImagePopupButton<Waypoint> editButton = buttonsLayout.addChild(new ImagePopupButton<>(14, 14, TextureCache.OPTIONS_SPRITE, new class_2588("jm.waypoint.edit_title"), () -> new WaypointEditor(waypoint), result -> {}));
        editButton.setTooltip(Constants.getString("jm.waypoint.edit_title"));
        editButton.field_22763 = canEdit;

        // delete
        if (JourneymapClient.getInstance().getWaypointProperties().showDeleteConfirmation.get()) {
            final var deleteButton = buttonsLayout.addChild(new ImagePopupButton<Boolean>(14, 14, TextureCache.X_OUTLINE_SPRITE, class_124.field_1061.method_532(), new class_2588("jm.waypoint.delete.label"), () -> new DeleteConfirmWaypointPopup(waypoint), this::onDelete));
            deleteButton.setTooltip(Constants.getString("jm.waypoint.delete.label"));
            deleteButton.field_22763 = canEdit;
        } else {
            final var deleteButton = buttonsLayout.addChild(new BasicImageButton(14, 14, TextureCache.X_OUTLINE_SPRITE, class_124.field_1061.method_532(), b -> onDelete(true), new class_2588("jm.waypoint.delete.label")));
            deleteButton.setTexWidth(12).setTexHeight(12).setXOffset(1).setYOffset(1);
            deleteButton.field_22763 = canEdit;
        }
        var settings = LayoutSettings.defaults().alignVerticallyMiddle();

        layout.addChild(buttonsLayout, settings);
    }

    private void buildPendingButtons(LinearLayout layout, int spacing) {
        final var buttonsLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        // Both buttons send a one-element list holding just this waypoint's guid, with true for
        // accept and false for decline.
        buttonsLayout.addChild(new Button(50, 20, new class_2588("jm.waypoint.pending.accept"), b -> onAccept()));
        buttonsLayout.addChild(new Button(50, 20, new class_2588("jm.waypoint.pending.decline"), b -> onDecline()));
        layout.addChild(buttonsLayout, LayoutSettings.defaults().alignVerticallyMiddle());
    }

    private void onAccept() {
        actions.onPendingAction(Arrays.asList(waypoint.getGuid()), true);
    }

    private void onDecline() {
        actions.onPendingAction(Arrays.asList(waypoint.getGuid()), false);
    }

    private void buildActionsButton(LinearLayout layout, boolean groupEnabled) {
        String actionsLabel = Constants.getString("jm.webmap.actions_title");
        // The drop-down's own press callback does nothing; each item carries its own action, run
        // through setSelected(DropDownItem).
        actionsButton = new ActionsDropDownButton(actionsLabel, b -> {});
        actionsButton.setHeight(14);
        actionsButton.setItems(buildActionItems(groupEnabled));

        layout.addChild(actionsButton, LayoutSettings.defaults().alignVerticallyMiddle());
    }

    /**
     * Menu order is edit, pin, teleport, share, enable, delete. Edit and delete appear only when
     * canEdit allows, teleport only if permitted, and share only for non-global waypoints.
     */
    private ArrayList<DropDownItem> buildActionItems(boolean groupEnabled) {
        ArrayList<DropDownItem> items = new ArrayList<>();
        final boolean isGlobal = actions.isGlobalScope() || WaypointStore.getInstance().isGlobalOverlayWaypoint(waypoint.getGuid());
        final boolean canEdit = canEdit();

        if (canEdit) {
            items.add(new DropDownItem(this, "edit", Constants.getString("jm.waypoint.edit_label"), this::onEdit, Constants.getString("jm.waypoint.edit_label.tooltip")));
        }
        items.add(new DropDownItem(this, "pin", Constants.getString("jm.waypoint.find"), this::goToMap, Constants.getString("jm.waypoint.find.tooltip")));
        if (actions.isTeleportPermitted()) {
            items.add(new DropDownItem(this, "teleport", Constants.getString("jm.waypoint.teleport"), this::teleport, Constants.getString("jm.waypoint.teleport.tooltip")));
        }
        if (actions.isShareEnabled() && !isGlobal) {
            items.add(new DropDownItem(this, "share", Constants.getString("jm.waypoint.share"), this::share, Constants.getString("jm.waypoint.share.tooltip")));
        }

        // The label names the action the entry will take, e.g. an enabled waypoint shows the
        // disable text.
        String enabledText = getEnabledComponent(waypoint.isEnabled()).getString();
        String tooltipText = groupEnabled ? enabledText : Constants.getString("jm.waypoint.enable_toggle.group_disabled.tooltip");
        final var enableItem = new DropDownItem(this, "enable", enabledText, this::onEnable, tooltipText);
        // In a disabled group the entry stays listed but is set not enabled, and its tooltip
        // explains why.
        enableItem.setEnabled(groupEnabled);
        items.add(enableItem);

        if (canEdit) {
            items.add(new DropDownItem(this, "delete", Constants.getString("jm.waypoint.delete.label"), this::onDelete, Constants.getString("jm.waypoint.delete.label")));
        }

        return items;
    }

    private class_2561 getEnabledComponent(boolean enabled) {
        return enabled ? new class_2588("jm.waypoint.disable_waypoint") : new class_2588("jm.waypoint.enable_waypoint");
    }

    private void onEnable(class_4185 button) {
        // The label is computed from the state read before toggleEnabled is called.
        button.method_25355(getEnabledComponent(waypoint.isEnabled()));
        actions.toggleEnabled(waypoint);
    }

    private void share(class_4185 button) {
        actions.share(waypoint);
    }

    private void goToMap(class_4185 button) {
        actions.showOnMap(waypoint);
    }

    private void teleport(class_4185 button) {
        actions.teleport(waypoint);
    }

    private void onEdit(class_4185 button) {
        actions.edit(waypoint);
    }

    private void onDelete(class_4185 button) {
        // Drop-down path: the same confirmation setting decides between showing the popup and
        // deleting at once.
        if (JourneymapClient.getInstance().getWaypointProperties().showDeleteConfirmation.get()) {
            var deleteConfirm = new DeleteConfirmWaypointPopup(waypoint);
            // The popup's close result is routed to onDelete(boolean), so closing with false
            // leaves the waypoint in place.
            deleteConfirm.setOnClosed(this::onDelete);
            deleteConfirm.display();
        } else {
            onDelete(true);
        }
    }

    private void onDelete(boolean delete) {
        // A false result, from a declined confirmation, does nothing.
        if (delete) {
            actions.delete(waypoint);
        }
    }

    /**
     * Returns the distance to the player
     */
    public int getDistance() {
        // With no cached value, this measures from the object in
        // class_310.method_1551().field_1724.
        return distance == null ? getDistanceTo(class_310.method_1551().field_1724) : distance;
    }

    public int getDistanceTo(class_1657 player) {
        // Once cached, the player argument is ignored, so a later call with another player returns
        // the first result.
        if (distance == null) {
            // Casting truncates toward zero, e.g. 12.9 blocks becomes 12.
            distance = (int) player.method_19538().method_1022(waypoint.getPosition());
        }
        return distance;
    }

    /**
     * Returns a string representation of Waypoint distance from the player
     */
    private String getDistanceString() {
        var distanceText = String.valueOf(getDistance());
        final int width = class_310.method_1551().field_1772.method_1727(distanceText);
        // Only text wider than 40 by the font's measure is switched to the scientific form, e.g.
        // 123456 would become 1.23e5m.
        if (width > 40) {
            // The format call runs on the int distance, and the lowercase uses Locale.ROOT so the
            // exponent letter does not depend on the user's locale.
            distanceText = this.formatter.format(getDistance()).toLowerCase(Locale.ROOT);
        }
        return String.format("%sm", distanceText);
    }

    private void buildTooltips() {
        List<class_5481> tooltip = new ArrayList<>();
        // name
        tooltip.add(class_5481.method_30747(waypoint.getName(), class_2583.field_24360.method_27705(class_124.field_1075, class_124.field_1073)));
        // description (if set)
        String desc = waypoint.getDescription();
        if (desc != null && !desc.isEmpty()) {
            // Descriptions beginning with "jm." are treated as translation keys and looked up; any
            // other text is shown as written.
            String displayDesc = desc.startsWith("jm.") ? Constants.getString(desc) : desc;
            tooltip.add(class_5481.method_30747(displayDesc, class_2583.field_24360.method_27706(class_124.field_1068)));
        }
        // empty line
        tooltip.add(class_5481.method_30747("", class_2583.field_24360));
        // source mod
        tooltip.add(class_5481.method_30747(Constants.getString("jm.waypoint.slot.mod_id", waypoint.getModId()), class_2583.field_24360.method_27706(class_124.field_1078)));
        // position
        tooltip.add(class_5481.method_30747(Constants.getString("jm.waypoint.slot.pos", waypoint.getBlockPos().method_23854()), class_2583.field_24360.method_27706(class_124.field_1078)));
        // group name
        tooltip.add(class_5481.method_30747(Constants.getString("jm.waypoint.slot.group", WaypointGroupStore.displayName(waypoint.getGroup())), class_2583.field_24360.method_27706(class_124.field_1060)));
        // Enabled
        tooltip.add(class_5481.method_30747(Constants.getString("jm.waypoint.slot.enabled", waypoint.isEnabled()), class_2583.field_24360.method_27706(class_124.field_1060)));
        // put it together
        tooltips = new ManagerSlot.ToolTipMeta(tooltip);
    }

    @Override
    public Layout getLayout() {
        return layout;
    }

    /**
     * Every pair compares equal, so a stable sort keeps slots in their current order.
     */
    @Override
    public int compareTo(@NotNull ManagerSlot o) {
        return 0;
    }

    @Override
    public Collection<SlotMetadata> getMetadata() {
        return null;
    }

    @Override
    public boolean method_25400(char typedChar, int keyCode) {
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    @Override
    public List<? extends Slot> getChildSlots(int listWidth, int columnWidth) {
        return null;
    }

    @Override
    public SlotMetadata getLastPressed() {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip() {
        AtomicReference<List<class_5481>> buttonTooltip = new AtomicReference<>(null);
        AtomicBoolean overButton = new AtomicBoolean(false);
        // Each widget in the layout is checked; if several hovered Buttons have tooltips, the last
        // one visited wins.
        layout.visitWidgets((widget) -> {
            if (widget instanceof Button jmButton) {
                if (jmButton.method_25367()) {
                    overButton.set(true);
                    var wrapped = jmButton.getWrappedTooltip();
                    if (wrapped != null && !wrapped.isEmpty()) {
                        buttonTooltip.set(wrapped);
                    }
                }
            }
        });

        // Priority is: hovered button tooltip, then nothing when a hovered button has no tooltip,
        // then the row tooltip.
        if (buttonTooltip.get() != null) {
            return new ManagerSlot.ToolTipMeta(buttonTooltip.get());
        } else if (overButton.get()) {
            // mouse is over a button, but it has no tooltip
            // don't show the row tooltip
            return null;
        } else {
            return tooltips;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public int getColumnWidth() {
        return 0;
    }

    @Override
    public boolean contains(SlotMetadata slotMetadata) {
        return false;
    }

    @Override
    public void method_25343(class_4587 poseStack, int slotIndex, int y, int x, int listWidth, int itemHeight, int mouseX, int mouseY, boolean isMouseOver, float partialTicks) {
        // The rectangle is stored before drawing so repositionElements and the drag code can use
        // this frame's position.
        this.y = y;
        this.x = x;
        this.listWidth = listWidth;
        this.itemHeight = itemHeight;

        RenderContext ctx = RenderBackends.get().context(poseStack);
        Integer color = isMouseOver ? this.backgroundHover : this.background;
        // Hovered rows draw at full opacity, others at 0.4; the outline below doubles this, to 2.0
        // or 0.8.
        float alpha = isMouseOver ? 1f : 0.4f;

        // The background is skipped while the row has focus; the layout and outline are still
        // drawn.
        if (!isFocused()) {
            // The width is cut by 4, and renderSlot receives the same narrowed width.
            DrawUtil.drawRectangle(ctx, x, y, listWidth - 4, itemHeight, color, alpha);
        }

        renderSlot(poseStack, x, y, listWidth - 4, itemHeight, mouseX, mouseY, color, alpha, partialTicks);
    }

    public void renderGhost(class_4587 poseStack, int xOffset, int yOffset, float partialTicks) {
        // Shifts the pose stack by 100 on its third axis before drawing the copy; the shift is
        // applied to the caller's stack and not undone here.
        poseStack.method_22904(0, 0, 100);
        layout.setPosX(xOffset);
        layout.setPosY(yOffset);
        // The layout is moved to the offset, and only the icon and name are drawn; all other
        // widgets are visited but skipped.
        layout.visitWidgets(widget -> renderGhost(widget, poseStack, xOffset, yOffset, partialTicks));
    }

    private void renderGhost(class_339 widget, class_4587 poseStack, int xOffset, int yOffset, float partialTicks) {
        var oldX = widget.field_22760;
        // The icon sits 2 right of the offset, and the name 18 further, matching the icon's 16
        // width plus a 2 gap.
        if (widget == this.icon) {
            widget.field_22760 = xOffset + 2;
            // xOffset and yOffset are passed in place of the mouse position.
            widget.method_25394(poseStack, xOffset, yOffset, partialTicks);
        }

        if (widget == this.name) {
            widget.field_22760 = xOffset + 2 + 18;
            widget.method_25394(poseStack, xOffset, yOffset, partialTicks);
        }

        // The saved x is put back so the normal row layout is not shifted by the ghost draw.
        widget.field_22760 = oldX;
    }

    private void renderSlot(class_4587 poseStack, int x, int y, int listWidth, int itemHeight, int mouseX, int mouseY, int color, float alpha, float partialTicks) {
        // A 3 inset keeps the checkbox off the row's left edge.
        layout.setPosX(x + 3);
        layout.setPosY(y);
        layout.visitWidgets(widget -> widget.method_25394(poseStack, mouseX, mouseY, partialTicks));
        // The outline is drawn one unit outside the rectangle on each side, in the waypoint's
        // render color.
        outline(poseStack, x - 1, y - 1, listWidth + 1, itemHeight + 1, waypoint.getRenderColor(), alpha * 2);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        long clickTime = class_156.method_658();
        // doubleclick, lastClickTime and lastClickButton are inherited. Two presses of the same
        // button within 250 ms count as a double click.
        doubleclick = (clickTime - lastClickTime < 250) && (lastClickButton == button);
        if (doubleclick) {
            // reset multi-click
            doubleclick = false;
            // Clearing lastClickTime stops a third quick press from counting as another double
            // click.
            lastClickTime = 0;
            if (canEdit()) {
                actions.edit(waypoint);
            }
            // A double click is consumed here even when editing is not allowed, and super is not
            // called.
            return true;
        }
        // The press position is kept in dragX and dragY for code that reads them while dragging.
        dragX = mouseX;
        dragY = mouseY;
        lastClickTime = clickTime;
        lastClickButton = button;
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        this.dragging = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Dragging becomes true only if the first drag call lands inside the row per method_25405,
        // and stays true until release.
        if (!this.dragging) {
            this.dragging = this.method_25405(mouseX, mouseY);
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The checkbox exists only after init, so calls made earlier just set the field and notify
        // actions.
        if (selectedCheckBox != null) {
            selectedCheckBox.setToggled(selected);
        }
        this.selected = selected;
        // actions is notified on every call, including when the value has not changed.
        this.actions.setSelected(waypoint, selected);
    }

    @Override
    public boolean method_25397() {
        return this.dragging;
    }

    @NotNull
    public ClientWaypointImpl getWaypoint() {
        return waypoint;
    }

    @Override
    public void setSelected(DropDownItem button) {
        // Pressing the item runs the action it was built with in buildActionItems.
        button.press();
    }
}
