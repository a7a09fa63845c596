/*
 * Shows one waypoint group as a row in a group list: delete, edit and enable controls, then the
 * group's display name and its waypoint count, laid out horizontally. The constructor fixes the
 * group, builds the hover tooltip once and records whether the group is the store's ALL group.
 * init() rebuilds the row's widgets, and each render call stores the row bounds and moves the
 * layout before drawing. Delete, enable toggling and editing are handed to the supplied
 * GroupSlotActions rather than applied here. Selection is a flag that clicks or setSelected
 * change.
 */
package journeymap.client.ui.waypointmanager.group;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.tuple.Tuple2;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.BasicImageButton;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.Layout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.popupscreenbutton.ImagePopupButton;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.client.ui.waypointmanager.ManagerSlot;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5481;

import org.jetbrains.annotations.NotNull;

/**
 * Create a group display slot
 */
public class GroupSlot extends ManagerSlot {
    /**
     * Fixed for the slot's life; equals compares slots by this group's guid.
     */
    private final WaypointGroup group;
    /**
     * Width and height start from the constructor arguments and are replaced on every render call
     * by the row size the list passes in; repositionElements and renderTransferStatus read them.
     */
    private int width;
    private int height;
    boolean selected = false;
    /**
     * Zero until the first render call stores the row's left and top.
     */
    private int x;
    private int y;
    /**
     * True when the group's guid matches WaypointGroupStore.ALL; that row gets spacers in place of
     * its controls, and its name is never given the disabled style.
     */
    private final boolean isAll;
    protected final GroupSlotActions actions;
    /**
     * Built once in the constructor, so the name, description, count and tag it shows are those
     * the group had at that point.
     */
    private ToolTipMeta tooltips;
    /**
     * An empty starting layout lets getLayout and getCurrentTooltip run before init; init replaces
     * it.
     */
    private LinearLayout layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

    public GroupSlot(WaypointGroup group, int buttonWidth, int rowHeight, final GroupSlotActions actions) {
        this.group = group;
        this.width = buttonWidth;
        this.height = rowHeight;
        // Runs before isAll and actions are assigned, and it reads only this.group, which is
        // already set.
        buildTooltips();
        this.isAll = WaypointGroupStore.ALL.getGuid().equals(group.getGuid());
        this.actions = actions;
    }

    /**
     * Gates the delete and edit buttons only; the enable toggle is not given this flag.
     */
    protected boolean canEdit() {
        return !actions.isReadOnlyScope();
    }

    @Override
    public void repositionElements() {
        // Arranging first gives the layout its size, so centring it in the stored rectangle uses
        // current dimensions.
        this.layout.arrangeElements();
        FrameLayout.centerInRectangle(this.layout, this.x, this.y, this.width, this.height);
    }

    @Override
    public void init() {
        final class_310 mc = class_310.method_1551();
        final class_327 font = mc.field_1772;

        int count = this.group.getWaypointIds().size();
        String name = WaypointGroupStore.displayName(this.group);
        // A new layout on each call keeps a repeated init from adding a second set of widgets.
        this.layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

        final boolean canEdit = this.canEdit();

        // Delete button
        if (this.isAll) {
            // Same 14x14 size as the delete button, so the ALL row's name and count line up with
            // the other rows.
            this.layout.addChild(new SpacerElement(14, 14));
        } else {
            // The popup's result tuple goes to deleteGroup.
            ImagePopupButton<Tuple2<Boolean, Boolean>> deleteButton = this.layout.addChild(
                    new ImagePopupButton<Tuple2<Boolean, Boolean>>(
                            14, 14,
                            TextureCache.X_OUTLINE_SPRITE,
                            class_124.field_1061.method_532(),
                            new class_2588("jm.waypoint.delete_group.label"),
                            () -> new DeleteConfirmGroupPopup(this.group),
                            this::deleteGroup
                    )
            );
            deleteButton.setTooltip(new String[]{Constants.getString("jm.waypoint.delete_group.label")});
            // Set from canEdit, so the button follows the read-only scope.
            deleteButton.field_22763 = canEdit;
        }

        // Edit + enable/disable
        if (this.isAll) {
            // Two spacers stand in for the edit and enable buttons.
            this.layout.addChild(new SpacerElement(14, 14));
            this.layout.addChild(new SpacerElement(14, 14));
        } else {
            // Edit button
            ImagePopupButton<WaypointGroupEvent> editButton = this.layout.addChild(
                    new ImagePopupButton<WaypointGroupEvent>(14, 14,
                            TextureCache.OPTIONS_SPRITE,
                            new class_2588("jm.waypoint.group.edit.label"),
                            () -> new EditGroupPopup(new class_2588("jm.waypoint.group.edit.label"), this.group),
                            (event) -> {}
                    )
            );
            editButton.setTooltip(new String[]{Constants.getString("jm.waypoint.group.edit.label")});
            editButton.field_22763 = canEdit;

            // Enable button
            this.layout.addChild(new BasicImageButton(14, 14,
                    TextureCache.uiImage("power.png"),
                    this.group.isEnabled() ? 0x00FF00 : 0xFF0000,
                    this::onEnable, getEnabledComponent(this.group.isEnabled())))
                    .setTexWidth(10).setTexHeight(10)
                    .setXOffset(2)
                    .setYOffset(2);
        }


        // A fixed column width, measured from eight X characters, keeps names of any length in a
        // column of the same width on every row.
        final int nameWidth = font.method_1727("XXXXXXXX");

        class_5250 nameComponent = new class_2585(name);
        // Applied only to a disabled group other than ALL, and only while the waypoint properties'
        // disableStrikeThrough option is off.
        if (!this.isAll && !this.group.isEnabled() && !JourneymapClient.getInstance().getWaypointProperties().disableStrikeThrough.get()) {
            // Gray 0x808080 plus a formatting code.
            class_2583 disabledStyle = class_2583.field_24360.method_27703(class_5251.method_27717(0x808080)).method_27706(class_124.field_1055);
            nameComponent = nameComponent.method_27661().method_27696(disabledStyle).method_27661();
        }

        StringWidget nameWidget = this.layout.addChild(
                new ColoredStringWidget(
                        nameComponent,
                        nameWidth, font
                ).alignLeft(), LayoutSettings.defaults().alignVerticallyMiddle()
        );
        // Sets the widget to the fixed name column width.
        nameWidget.method_25358(nameWidth);

        // The count column is as wide as "000" and right-aligned, so counts of up to three digits
        // line up across rows.
        this.layout.addChild(
                new ColoredStringWidget(new class_2585(String.valueOf(count)),
                        font.method_1727("000"), font
                ).alignRight(), LayoutSettings.defaults().alignVerticallyMiddle()
        );
        // Places the layout right away so it has a position before the first render, which then
        // moves it to the row's real bounds.
        this.repositionElements();
    }

    private void onEnable(class_4185 button) {
        this.actions.toggleEnabled(this.group);
    }

    private class_2561 getEnabledComponent(boolean isEnabled) {
        // The label names the action a click would take: disable when the group is enabled, enable
        // when it is not.
        return isEnabled ? new class_2588("jm.waypoint.disable_group") : new class_2588("jm.waypoint.enable_group");
    }

    @Override
    public Layout getLayout() {
        return this.layout;
    }

    /**
     * Lines in order: name, description if it is non-null, waypoint count, tag if it is non-null
     * and non-empty, then guid.
     */
    private void buildTooltips() {
        List<class_5481> tooltip = new ArrayList<>();

        tooltip.add(class_5481.method_30747(WaypointGroupStore.displayName(this.group), class_2583.field_24360.method_27706(class_124.field_1075)));

        if (this.group.getDescription() != null) {
            String displayDesc = WaypointGroupStore.displayDescription(this.group);
            tooltip.add(class_5481.method_30747(displayDesc, class_2583.field_24360.method_27706(class_124.field_1068)));
        }

        tooltip.add(class_5481.method_30747(Constants.getString("jm.waypoint.group.edit.waypoints", this.group.getWaypointIds().size()), class_2583.field_24360.method_27706(class_124.field_1060)));
        if ((this.group.getTag() != null) && !this.group.getTag().isEmpty()) {
            tooltip.add(class_5481.method_30747(Constants.getString("jm.waypoint.group.edit.tag", this.group.getTag()), class_2583.field_24360.method_27706(class_124.field_1060)));
        }

        tooltip.add(class_5481.method_30747(Constants.getString("jm.waypoint.group.edit.id", this.group.getGuid()), class_2583.field_24360.method_27706(class_124.field_1078)));

        this.tooltips = new ToolTipMeta(tooltip);
    }

    protected void deleteGroup(Tuple2<Boolean, Boolean> tuple) {
        // Only the tuple's second element reaches the delete action; the first is not read here.
        this.actions.delete(this.group, tuple.b());
    }

    @Override
    public int compareTo(@NotNull ManagerSlot o) {
        return 0;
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
    public Collection<SlotMetadata<GroupSlot>> getMetadata() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends Slot> getChildSlots(int listWidth, int columnWidth) {
        return new ArrayList<>();
    }

    @Override
    public SlotMetadata getLastPressed() {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip() {
        return null;
    }

    /**
     * Walks every widget in the layout. If a hovered Button has a non-empty wrapped tooltip, that
     * tooltip is returned, and when several qualify the last one visited wins. Hovering a button
     * with no tooltip returns null, so the row tooltip does not cover the button. Otherwise the
     * row tooltip from the constructor is returned.
     */
    @Override
    public SlotMetadata getCurrentTooltip(int mouseX, int mouseY) {
        // Atomic holders let the lambda record results, since it can only capture effectively
        // final locals.
        AtomicReference<List<class_5481>> buttonTooltip = new AtomicReference<>(null);
        AtomicBoolean overButton = new AtomicBoolean(false);
        this.layout.visitWidgets((widget) -> {
            if (widget instanceof Button jmButton) {
                if (jmButton.method_25367()) {
                    overButton.set(true);
                    List<class_5481> wrapped = jmButton.getWrappedTooltip();
                    if ((wrapped != null) && !wrapped.isEmpty()) {
                        buttonTooltip.set(wrapped);
                    }
                }
            }
        });
        if (buttonTooltip.get() != null) {
            return new ToolTipMeta(buttonTooltip.get());
        }
        if (overButton.get()) {
            return null;
        }
        return this.tooltips;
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
    public void method_25343(class_4587 poseStack, int slotIndex, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTicks) {
        // Stored so that repositionElements and renderTransferStatus use the latest row geometry.
        this.x = left;
        this.y = top;
        this.width = width;
        this.height = height;

        // The layout sits one pixel in from the row's top-left corner.
        this.layout.setPosX(left + 1);
        this.layout.setPosY(top + 1);
        RenderContext ctx = RenderBackends.get().context(poseStack);

        Integer color = hovering ? backgroundHover : background;
        // Full opacity on hover, 0.4 otherwise; the outline below reuses this value.
        float alpha = hovering ? 1f : 0.4f;
        DrawUtil.drawRectangle(ctx, left, top, width, height, color, alpha);

        // A selected row gets an opaque hover-coloured rectangle over the background.
        if (this.selected) {
            DrawUtil.drawRectangle(ctx, left, top, width, height, backgroundHover, 1f);
        }

        this.layout.visitWidgets(w -> w.method_25394(poseStack, mouseX, mouseY, partialTicks));
        if (this.group.colorOverride() && this.group.getColor() != null) {
            // Drawn only when the group has a colour override and a non-null colour, one pixel
            // outside the row, at 0.4 * 2 = 0.8 alpha when the row is not hovered.
            outline(poseStack, left - 1, top - 1, width + 1, height + 1, this.group.getColor(), alpha * 2);
        }
    }

    /**
     * Draws over the bounds stored by the last render call, at 0.4 alpha: green when a transfer is
     * allowed, red when not. Before any render, x, y and the size are the zero and constructor
     * values.
     */
    public void renderTransferStatus(class_4587 poseStack, boolean canTransfer) {
        RenderContext ctx = RenderBackends.get().context(poseStack);

        int color = canTransfer ? 0x00FF00 : 0xFF0000;
        DrawUtil.drawRectangle(ctx, this.x, this.y, this.width, this.height, color, 0.4f);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        long time = class_156.method_658();
        // A double-click is a click with the same button within 250 ms of the previous click. For
        // example, left clicks at 1000 ms and 1200 ms differ by 200 < 250, so the second one opens
        // the edit action.
        this.doubleclick = time - lastClickTime < 250L && lastClickButton == button;
        // A right-click or a double-click is consumed without changing the selection. The click
        // time and button are still recorded so the next click can be compared with them.
        if (button == 1 || this.doubleclick) {
            if (this.doubleclick) {
                this.actions.edit(this.group);
            }
            this.lastClickTime = time;
            this.lastClickButton = button;
            return true;
        }
        // For any other click, the selection is reset to method_25405's result for the click
        // point, and that result is returned.
        this.selected = method_25405(mouseX, mouseY);
        this.lastClickTime = time;
        this.lastClickButton = button;
        return this.selected;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A release reports handled only while the slot is selected.
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    public WaypointGroup getGroup() {
        return this.group;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("group", this.group.getName())
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupSlot groupSlot = (GroupSlot) o;
        // Two slots holding groups with the same guid are equal, even when the group objects
        // differ.
        return Objects.equals(this.group.getGuid(), groupSlot.group.getGuid());
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.group);
    }
}
