/*
 * Edits one waypoint in a popup screen. The waypoint is either a new one built at a given block
 * position or at the player's position, or one obtained through the DAO's copyWaypoint from an
 * existing waypoint. Building the screen first creates the group dropdown items, the dimension
 * slots and the text fields. buildLayouts then assembles an edit column and a dimension column,
 * and the dimension column holds a spacer whose position the scrollable dimension panel takes.
 * Colour, icon, enabled flag and the settings Response are held in fields while editing and are
 * written onto the waypoint only by save. save also resolves the scope through effectiveScope and
 * moves existing waypoints into the global scope when their group needs it.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.cartography.color.RGB;
import journeymap.client.data.SnapshotBlockDataAccessor;
import journeymap.client.data.WorldData;
import journeymap.client.log.JMLogger;
import journeymap.client.model.map.MapType;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;
import journeymap.client.ui.component.dropdown.SelectableParent;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.GridLayout;
import journeymap.client.ui.component.layouts.LayoutElement;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.popupscreenbutton.ImagePopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerScreen;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectButton;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectionScreen;
import journeymap.client.ui.component.popupscreenbutton.imageselect.WaypointIconSelectionScreen;
import journeymap.client.ui.component.widgets.ColoredImageWidget;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.minimap.MiniMap;
import journeymap.client.ui.waypointmanager.DescriptionPopup;
import journeymap.client.ui.waypointmanager.group.EditGroupPopup;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.Journeymap;
import journeymap.common.helper.DimensionHelper;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Popup screen whose result type is Waypoint. It implements SelectableParent because the group
 * DropDownItems are built with this editor as their parent, and their selections come back through
 * setSelected.
 */
public class WaypointEditor extends PopupButtonScreen<Waypoint> implements SelectableParent {
    private TextBox nameTextBox;
    private TextBox xLocTextBox;
    private TextBox yLocTextBox;
    private TextBox zLocTextBox;
    private TextBox xyzLocTextBox;
    private ColoredStringWidget xyzText;
    private ColoredStringWidget xText;
    private ColoredStringWidget yText;
    private ColoredStringWidget zText;

    /**
     * Working copy of the waypoint's enabled flag. toggle flips it and relabels its button, and
     * save writes it back.
     */
    private boolean enabled;
    /**
     * Y of the waypoint when the editor was constructed. updateYTextBox falls back to it when the
     * coordinates don't parse or no mapped height is found.
     */
    private Integer initialYValue;
    private CheckBox syncYCheckBox;
    /**
     * Icon colour being edited. setColor keeps it in step with imageSelectButton, and save writes
     * it to the icon.
     */
    private int color;
    /**
     * Display settings plus icon, beacon and label colours. buildLayouts rebuilds it from the
     * waypoint, the settings popup or applyColorToAll replaces it, and save applies it.
     */
    private WaypointSettingsScreen.Response settingsState;
    private DropDownButton groupDropDown;
    private List<DimensionSlot> dimensionSlots;
    private List<DropDownItem> groupDropDownItems;
    private DimensionPanel<DimensionSlot> dimensionPanel;
    /**
     * Slot currently marked primary. It is set while building slots and updated by click handling.
     * It is used to restore the primary if a click clears it and to choose the dimension for Y
     * sync. It stays null if no slot matches the waypoint's primary dimension.
     */
    private DimensionSlot primarySlot;
    /**
     * Root layout. buildLayouts and reset replace it with a fresh vertical layout each time.
     */
    private LinearLayout layout = LinearLayout.vertical(6);
    private LinearLayout editorLayout;
    private LinearLayout editTabLayout;
    private LinearLayout dimensionHeaderLayout;
    /**
     * Placeholder 120 pixels wide in the dimension column. The dimension panel is not a layout
     * child, so repositionElements moves the panel onto this spacer's position.
     */
    private SpacerElement dimensionPanelSpacer;
    private GridLayout coordsLayout;

    private ClientWaypointImpl waypoint;
    private WaypointGroup group;
    /**
     * True when constructed without a waypoint. It disables the delete button and makes save store
     * the waypoint as new.
     */
    private boolean isNewWaypoint = false;
    private boolean openedWithHotkey = false;
    /**
     * True when field_1755 of the client instance was non-null at construction. method_25400 reads
     * it together with openedWithHotkey.
     */
    private boolean openedFromGuiContext = false;
    private ImageSelectButton<ImageSelectionScreen.Response> imageSelectButton;
    /**
     * Icon picked during this editing session. Null means the waypoint's own icon still applies,
     * and save only replaces the icon's resource location when this is set.
     */
    private class_2960 iconLocation;
    /**
     * Scope this editor operates against. {@code null} means "use the current active scope".
     */
    @Nullable
    private WaypointScope targetScope;

    /**
     * Instantiates a new Waypoint editor.
     *
     * @param waypoint the waypoint
     */
    public WaypointEditor(ClientWaypointImpl waypoint) {
        // Edits an existing waypoint with the edit title and no position override.
        this(new class_2588("jm.waypoint.edit_title"), waypoint, null);
    }

    /**
     * Quick creation waypoint editor. Name field will be in focus.
     *
     * @param openedWithHotkey hotkey activation (true) or from other ui (false)
     * @param pos              the pos
     */
    public WaypointEditor(boolean openedWithHotkey, @Nullable class_2338 pos) {
        // A null pos makes buildNewWaypoint place the waypoint at the player's block position.
        this(new class_2588("jm.waypoint.new_title"), null, pos);
        this.openedWithHotkey = openedWithHotkey;
        // Read by method_25400 so that the first typed character is swallowed for a hotkey-opened
        // new waypoint.
        this.openedFromGuiContext = class_310.method_1551().field_1755 != null;
    }

    /**
     * Quick creation waypoint editor, with an explicit scope override.
     *
     * @param openedWithHotkey hotkey activation (true) or from other ui (false)
     * @param pos              the pos
     * @param targetScope      explicit scope to create against, regardless of active scope
     */
    public WaypointEditor(boolean openedWithHotkey, @Nullable class_2338 pos, @Nullable WaypointScope targetScope) {
        this(new class_2588("jm.waypoint.new_title"), null, pos);
        this.openedWithHotkey = openedWithHotkey;
        this.openedFromGuiContext = class_310.method_1551().field_1755 != null;
        // When non-null, this scope is used by effectiveScope for saves, deletes and new groups
        // instead of the active scope.
        this.targetScope = targetScope;
    }

    /**
     * Instantiates a new Waypoint editor.
     *
     * @param title    the title
     * @param waypoint the waypoint
     * @param pos      the pos
     */
    public WaypointEditor(class_2561 title, @Nullable ClientWaypointImpl waypoint, @Nullable class_2338 pos) {
        super(title);
        // A null waypoint marks creation. This flag then drives the delete button state and the
        // save mode.
        this.isNewWaypoint = waypoint == null;
        // An existing waypoint is passed through the DAO's copyWaypoint before editing; otherwise
        // a new one is built at pos.
        this.waypoint = waypoint != null ? (ClientWaypointImpl) WaypointHandler.getInstance().getDao().copyWaypoint(waypoint) : buildNewWaypoint(pos);
        // Stored before any edit for the Y sync fallback in updateYTextBox.
        this.initialYValue = this.waypoint.getBlockPos().method_10264();
    }

    /**
     * Instantiates a new Waypoint editor.
     *
     * @param openedWithHotkey hotkey activation (true) or from other ui (false)
     * @param waypoint         the waypoint
     * @param group            the group
     */
    public WaypointEditor(boolean openedWithHotkey, ClientWaypointImpl waypoint, WaypointGroup group) {
        // The group is the one the editor was opened from. editTab uses it to choose which
        // dropdown entry is preselected.
        this(waypoint);
        this.openedWithHotkey = openedWithHotkey;
        this.group = group;
    }

    /**
     * Creates a waypoint in the player's current dimension, at pos or at the player's block
     * position when pos is null. It then assigns the store's default group for new waypoints. The
     * player is dereferenced in both cases.
     */
    private ClientWaypointImpl buildNewWaypoint(@Nullable class_2338 pos) {
        class_746 player = class_310.method_1551().field_1724;
        ClientWaypointImpl waypoint = (ClientWaypointImpl) WaypointFactory.createWaypoint("journeymap", pos == null ? player.method_24515() : pos, player.field_6002.method_27983(), true);
        waypoint.setGroupId(WaypointGroupStore.getNewWaypointDefaultGroup().getGuid());
        return waypoint;
    }

    @Override
    public void renderPopupScreenBackground(class_4587 poseStack, int mouseX, int mouseY, float partialTick) {
        drawDimBackground(poseStack);
        // Draws a panel 18 pixels larger than the editor layout on each side. For example, a
        // layout at 100,50 sized 300 by 200 gives a panel at 82,32 sized 336 by 236. This is
        // skipped until the layout exists.
        if (this.editorLayout != null) {
            drawPopupPanel(poseStack, editorLayout.getX() - 18, editorLayout.getY() - 18, editorLayout.method_25368() + 36, editorLayout.method_25364() + 36);
        }
    }

    @Override
    protected void renderPopupScreen(class_4587 poseStack, int mouseX, int mouseY, float partialTicks) {

        super.renderPopupScreen(poseStack, mouseX, mouseY, partialTicks);
        // Nothing more is drawn when building the widgets has not reached the dimension panel.
        if (dimensionPanel == null) {
            return;
        }
        // The dimension panel is not part of the layout tree, so it is rendered here explicitly
        // after the other widgets.
        dimensionPanel.method_25394(poseStack, mouseX, mouseY, partialTicks);

        // Dimension panel tooltip, shown after the hover delay
        Optional<class_364> child = dimensionPanel.method_19355(mouseX, mouseY);
        if (child.isPresent()) {
            if (dimensionPanel.lastTooltip != null) {
                // The tooltip appears only after the pointer has stayed longer than hoverDelay
                // milliseconds since lastTooltipTime. It is drawn 15 pixels below the cursor.
                if (System.currentTimeMillis() - dimensionPanel.lastTooltipTime > dimensionPanel.hoverDelay) {
                    method_25417(poseStack, dimensionPanel.lastTooltip, mouseX, mouseY + 15);
                }
            }
        }
    }

    /**
     * Builds every widget afresh from the current waypoint. Dropdown items and slots come first
     * because the dropdown, the dimension panel and editTab read them. Any exception is logged and
     * stops the rest of the build.
     */
    protected void method_25426() {
        try {
            groupDropDownItems = buildGroupDropdownItems();
            dimensionSlots = buildDimensionSlots();
            groupDropDown = new DropDownButton("", this::onGroupSelectDropDown);
            groupDropDown.setItems(groupDropDownItems);
            groupDropDown.setDefaultStyle(false);
            groupDropDown.setDrawBackground(false);

            // Coordinates hidden: blank labels and empty, invisible fields
            if (JourneymapClient.getInstance().getStateHandler().isHideCoordinates()) {
                this.xyzText = new ColoredStringWidget(class_2585.field_24366, this.field_22793);
                this.xText = new ColoredStringWidget(class_2585.field_24366, this.field_22793);
                this.yText = new ColoredStringWidget(class_2585.field_24366, this.field_22793);
                this.zText = new ColoredStringWidget(class_2585.field_24366, this.field_22793);

                this.nameTextBox = new TextBox(Constants.getString("jm.common.unknown_location"), this.field_22793, 222, 20);
                this.xyzLocTextBox = new TextBox("", this.field_22793, 150, 20);
                this.xyzLocTextBox.method_1880(0);
                this.xyzLocTextBox.method_1862(false);
                // No change callbacks are given and the sync checkbox is not created in this
                // branch. updateYTextBox and its helpers therefore do nothing while coordinates
                // are hidden.
                this.xLocTextBox = new TextBox("", this.field_22793, 70, 20, true, true);
                this.zLocTextBox = new TextBox("", this.field_22793, 70, 20, true, true);
                this.yLocTextBox = new TextBox("", this.field_22793, 70, 20, true, true);

                this.xLocTextBox.method_1880(0);
                this.yLocTextBox.method_1880(0);
                this.zLocTextBox.method_1880(0);

                this.zLocTextBox.method_1862(false);
                this.yLocTextBox.method_1862(false);
                this.xLocTextBox.method_1862(false);


            } else {
                this.xyzText = new ColoredStringWidget(new class_2588("jm.waypoint.single_field").method_27661().method_27695(class_124.field_1075, class_124.field_1073), this.field_22793);
                this.xText = new ColoredStringWidget(new class_2588("jm.waypoint.x").method_27661().method_27695(class_124.field_1075, class_124.field_1073), this.field_22793);
                this.yText = new ColoredStringWidget(new class_2588("jm.waypoint.y").method_27661().method_27695(class_124.field_1075, class_124.field_1073), this.field_22793);
                this.zText = new ColoredStringWidget(new class_2588("jm.waypoint.z").method_27661().method_27695(class_124.field_1075, class_124.field_1073), this.field_22793);

                this.nameTextBox = new TextBox(this.waypoint.getName(), this.field_22793, 222, 20);
                // The single-field form joins x, y and z with a comma and a space, for example
                // "100, 64, -20". save splits it back on the commas.
                this.xyzLocTextBox = new TextBox(waypoint.getRawX() + ", " + waypoint.getY() + ", " + waypoint.getRawZ(), this.field_22793, 150, 20);
                this.xyzLocTextBox.setMinLength(5);
                // Editing X or Z re-derives Y while sync is on; editing Y itself turns sync off.
                this.xLocTextBox = new TextBox(waypoint.getRawX(), this.field_22793, 70, 20, true, true, this::updateYTextBox);
                this.zLocTextBox = new TextBox(waypoint.getRawZ(), this.field_22793, 70, 20, true, true, this::updateYTextBox);
                this.yLocTextBox = new TextBox(waypoint.getY(), this.field_22793, 70, 20, true, true, this::setYTextBoxPressed);
                this.xLocTextBox.setMinLength(1);
                this.yLocTextBox.setMinLength(1);
                this.zLocTextBox.setMinLength(1);
                // Sync starts switched on. Turning it on again re-reads Y at once through
                // onSyncToggled.
                syncYCheckBox = new CheckBox(Constants.getString("jm.waypoint.editor.sync_y"), true, b -> onSyncToggled());
                syncYCheckBox.setTooltip(Constants.getString("jm.waypoint.editor.sync_y.tooltip"));

            }

            // The panel starts at 0,0; repositionElements later gives it its real size and
            // position.
            dimensionPanel = new DimensionPanel<>(field_22787, 0, 0, 20);
            dimensionPanel.setSlots(dimensionSlots);
            dimensionPanel.initSlots();
            // Read here so that reset also restores the waypoint's enabled flag.
            this.enabled = waypoint.getSettings().isEnabled();

            this.buildLayouts();
        } catch (Exception e) {
            Journeymap.getLogger().error("Unable to initialize waypoint Editor:", e);
        }
    }

    @Override
    protected void repositionElements() {
        // Lays out twice. The first pass measures the edit column, and the panel height becomes
        // that column's height minus the dimension header and its 6 pixel gap, never below 20. For
        // example, a column 200 high with a header 10 high gives 200 - 16 = 184.
        this.layout.arrangeElements();
        int panelHeight;
        if (editTabLayout != null) {
            int headerHeight = dimensionHeaderLayout != null ? dimensionHeaderLayout.method_25364() + 6 : 0;
            panelHeight = Math.max(20, editTabLayout.method_25364() - headerHeight);
        } else {
            // Used when the edit column does not exist yet; the root layout height is used
            // instead.
            panelHeight = Math.max(20, layout.method_25364());
        }

        // force width to 120
        dimensionPanel.method_25323(120, panelHeight, 0, 0);
        dimensionPanel.repositionSlots();

        // Arranged again and centred on screen, after which the spacer's final position is known.
        layout.arrangeElements();
        FrameLayout.centerInRectangle(this.layout, 0, 0, this.field_22789, this.field_22790);
        if (dimensionPanelSpacer != null) {
            int panelX = dimensionPanelSpacer.getX();
            int panelY = dimensionPanelSpacer.getY();
            // Moves the panel onto the spacer so that it appears inside the dimension column.
            dimensionPanel.method_25323(120, panelHeight, panelX, panelY);
            dimensionPanel.repositionSlots();
        }
        dimensionPanel.method_25401(1.0, 1.0, 1.0);
    }

    private void redraw() {
        // Removes each widget of the current layout from field_22791 and field_22786 before
        // rebuilding. The TextBoxes are reused, so typed text survives. buildLayouts resets the
        // colour and settingsState from the waypoint.
        layout.visitWidgets(this::removeWidget);
        buildLayouts();
    }

    private void removeWidget(class_339 widget) {
        // Removes the widget from both screen lists so that a rebuild does not leave stale copies
        // behind.
        this.field_22791.remove(widget);
        this.field_22786.remove(widget);
    }

    /**
     * Rebuilds the layout tree and resets the colour and settingsState from the waypoint. It
     * passes each widget to method_25411, positions everything, and focuses the name box with its
     * text selected.
     */
    private void buildLayouts() {
        this.layout = LinearLayout.vertical(6);

        this.editorLayout = LinearLayout.horizontal(12);
        setColor(waypoint.getIconColor());

        // The five trailing false values leave every override flag off in the editor's state.
        settingsState = new WaypointSettingsScreen.Response(color, waypoint.getBeaconColor(), waypoint.getLabelColor(), waypoint.getIconResourceLocation(), waypoint.getSettings().isShowOnMap(), waypoint.getSettings().isShowInWorld(),
                waypoint.getSettings().isShowLabel(), waypoint.getSettings().isBeaconEnabled(), waypoint.getSettings().isShowIcon(),
                waypoint.getSettings().showDeviation(), waypoint.getSettings().isShowOnLocatorBar(), false, false, false, false, false);

        this.layout.addChild(this.editorLayout);
        this.editTabLayout = editTab();
        this.editorLayout.addChild(editTabLayout);
        // Edit column on the left and dimension column on the right, 12 pixels apart.
        this.editorLayout.addChild(dimensionsLayout());
        editorLayout.arrangeElements();

        layout.visitWidgets(this::method_25411);

        repositionElements();
        method_20085(nameTextBox);
        nameTextBox.selectAll();
    }

    /**
     * Builds a header with a title and a question-mark icon whose tooltip explains the column,
     * then a 120 by 20 spacer that stands in for the dimension panel.
     */
    private LinearLayout dimensionsLayout() {
        int size = 10;
        LinearLayout layout = LinearLayout.vertical(6);
        LinearLayout topLayout = LinearLayout.horizontal(4);
        topLayout.addChild(new ColoredStringWidget(new class_2588("jm.waypoint.dimensions").method_27661().method_27695(class_124.field_1075, class_124.field_1073), this.field_22793));
        ColoredImageWidget image = topLayout.addChild(ColoredImageWidget.texture(size, size, TextureCache.getTexture(TextureCache.Question), size, size, 0x00FFFF, true));
        image.setTooltip(new class_2588("jm.waypoint.dimensions.question.tooltip"));


        // Kept so that repositionElements can subtract the header height from the panel height.
        this.dimensionHeaderLayout = topLayout;
        topLayout.arrangeElements();
        layout.addChild(topLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        this.dimensionPanelSpacer = new SpacerElement(120, 20);
        layout.addChild(this.dimensionPanelSpacer);
        layout.arrangeElements();
        return layout;
    }

    /**
     * Builds the left column from top to bottom. It holds the title, then a name row with the
     * group dropdown, create-group and options buttons. Below come the name box, the coordinate
     * grid, the colour row and two rows of action buttons. Button widths are the label width plus
     * 20 pixels.
     */
    private LinearLayout editTab() {
        LinearLayout layout = LinearLayout.vertical(4);

        // Group
        LinearLayout topLayout = LinearLayout.horizontal(4);
        layout.addChild(new ColoredStringWidget(method_25440().method_27661().method_27695(class_124.field_1075, class_124.field_1073), this.field_22793), LayoutSettings.defaults().alignHorizontallyCenter());
        layout.addChild(topLayout);
        topLayout.addChild(new ColoredStringWidget(new class_2588("jm.waypoint.name").method_27661().method_27695(class_124.field_1075, class_124.field_1073), this.field_22793), LayoutSettings.defaults().alignVerticallyBottom());
        topLayout.addChild(new SpacerElement(30, 20));
        topLayout.addChild(groupDropDown, LayoutSettings.defaults().alignVerticallyMiddle());

        // Opened from no group or from the All group: the waypoint's own group is kept.
        if (this.group == null || this.group.getGuid().equals(WaypointGroupStore.ALL.getGuid())) {
            groupDropDown.setSelectedId(waypoint.getGroupId());
        } else if (group.isLocked() && !group.getGuid().equals(WaypointGroupStore.TEMP.getGuid())) {
            // locked groups other than temp fall back to the default group
            this.groupDropDown.setSelectedId(WaypointGroupStore.DEFAULT.getGuid());
        } else {
            groupDropDown.setSelectedId(this.group.getGuid());
        }

        // When no item ended up selected, the first offered group is used instead.
        if (groupDropDown.getSelected() == null && !groupDropDownItems.isEmpty()) {
            this.groupDropDown.setSelectedId(groupDropDownItems.get(0).getId().toString());
        }
        this.groupDropDown.setRenderSolidBackground(true);

        // The popup returns a WaypointGroupEvent, which addNewGroup stores and then uses to
        // rebuild the items.
        PopupButton<WaypointGroupEvent> createGroupButton = topLayout.addChild(new PopupButton<>(0, 0, new class_2585("+"), () -> new EditGroupPopup(new class_2588("jm.waypoint.group.new_group.label")), this::addNewGroup), LayoutSettings.defaults().alignVerticallyMiddle());
        createGroupButton.method_25355(new class_2585("+").method_27692(class_124.field_1077));
        createGroupButton.method_25358(14);
        createGroupButton.setHeight(14);
        createGroupButton.setDefaultStyle(true);
        createGroupButton.setTooltip(Constants.getString("jm.waypoint.group.new_group.label"));
        // The options popup reports whether it saved; onConfigure rebuilds the layout only when it
        // did.
        topLayout.addChild(new ImagePopupButton<>(14, 14, TextureCache.OPTIONS_SPRITE, new class_2588("jm.waypoint.editor.options"), EditorOptionsPopup::new, this::onConfigure), LayoutSettings.defaults().alignVerticallyMiddle()).setTooltip(Constants.getString("jm.waypoint.editor.options.tooltip"));
        // Name
        layout.addChild(nameTextBox);
        // Coords
        coordsLayout = buildLocGridLayout();
        layout.addChild(coordsLayout);
        // A minimum length of 1 means save refuses an empty name.
        nameTextBox.setMinLength(1);

        LinearLayout colorLayout = LinearLayout.horizontal(4);
        layout.addChild(colorLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        colorLayout.addChild(new Button(20 + this.field_22793.method_27525(new class_2588("jm.waypoint.randomize")), 20, new class_2588("jm.waypoint.randomize"), this::randomColor), LayoutSettings.defaults().alignVerticallyMiddle());
        // Shows the icon picked in this session if there is one, otherwise the waypoint's icon.
        // The selection screen opens on that same icon and the current colour.
        imageSelectButton = new ImageSelectButton<>(20, 20, 16, 16, iconLocation != null ? iconLocation : waypoint.getIconResourceLocation(), color, new class_2588("jm.waypoint.icon.select"), false, () -> new WaypointIconSelectionScreen(new class_2588("jm.waypoint.icon.select"), (iconLocation != null ? iconLocation : waypoint.getIconResourceLocation()), color), this::onIconUpdate);
        colorLayout.addChild(imageSelectButton, LayoutSettings.defaults().alignVerticallyMiddle()).setTooltip(Constants.getString("jm.waypoint.icon.select.tooltip"));
        // The picker reads the colour when it opens. A confirmed colour is applied to the icon,
        // beacon and label together.
        colorLayout.addChild(new ColorPickerButton(20, 20, () -> color, this::updateWaypointColor)).setTooltip(Constants.getString("jm.waypoint.edit.color.tooltip"));
        class_5250 settingsLabel = new class_2588("jm.waypoint.settings.button");
        // The settings popup starts from the current settingsState, and onSettings replaces that
        // state with the result.
        colorLayout.addChild(new PopupButton<>(this.field_22793.method_27525(settingsLabel) + 10, 20, settingsLabel, () -> new WaypointSettingsScreen(false, settingsState), this::onSettings), LayoutSettings.defaults().alignVerticallyMiddle());

        LinearLayout bottomOneLayout = LinearLayout.horizontal(4);
        LinearLayout bottomTwoLayout = LinearLayout.horizontal(4);
        layout.addChild(bottomOneLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        layout.addChild(bottomTwoLayout, LayoutSettings.defaults().alignHorizontallyCenter());
        class_5250 descLabel = new class_2588("jm.waypoint.description.button");
        // The description popup starts with the waypoint's current description; onDescriptionSaved
        // handles the result.
        bottomOneLayout.addChild(new PopupButton<>(20 + this.field_22793.method_27525(descLabel), 0, descLabel, () -> new DescriptionPopup(waypoint.getDescription()), this::onDescriptionSaved));
        // The label shows On or Off for the working flag; toggle rewrites it on each press.
        bottomOneLayout.addChild(new Button(20 + this.field_22793.method_27525(new class_2588("jm.waypoint.enable.toggle", enabled ? "On" : "Off")), 20, new class_2588("jm.waypoint.enable.toggle", enabled ? "On" : "Off"), this::toggle));
        // reset rebuilds every widget from the waypoint object and discards the values shown in
        // the fields.
        bottomOneLayout.addChild(new Button(20 + this.field_22793.method_27525(new class_2588("jm.waypoint.reset")), 20, new class_2588("jm.waypoint.reset"), this::reset));

        // Delete opens a confirmation popup, and its result is passed to delete.
        PopupButton<Boolean> deleteButton = bottomTwoLayout.addChild(new PopupButton<>(20 + this.field_22793.method_1727(Constants.getString("jm.common.delete")), 0, new class_2588("jm.common.delete"), () -> new DeleteConfirmWaypointPopup(waypoint), this::delete));

        // A waypoint not yet stored has nothing to delete, so the button is disabled.
        if (isNewWaypoint) {
            deleteButton.setEnabled(false);
        }
        bottomTwoLayout.addChild(new Button(20 + this.field_22793.method_27525(new class_2588("jm.waypoint.save")), 20, new class_2588("jm.waypoint.save"), this::save));
        bottomTwoLayout.addChild(new Button(20 + this.field_22793.method_27525(new class_2588("jm.common.cancel")), 20, new class_2588("jm.common.cancel"), this::cancel));

        topLayout.arrangeElements();
        colorLayout.arrangeElements();
        bottomOneLayout.arrangeElements();
        bottomTwoLayout.arrangeElements();

        layout.arrangeElements();
        return layout;
    }

    /**
     * Receives the options popup result; only true triggers a rebuild.
     */
    private void onConfigure(Boolean saved) {
        // need to redraw
        if (saved) {
            redraw();
        }
    }

    /**
     * Places labels in column 0 and fields in column 1 following the configured format. The
     * formats are a single xyz field, X Z Y order, or otherwise X Y Z. When the sync checkbox
     * exists, the Y label is paired with it in a small horizontal layout that takes the label's
     * cell.
     */
    private GridLayout buildLocGridLayout() {
        GridLayout locGridLayout = new GridLayout();
        locGridLayout.columnSpacing(6);
        locGridLayout.rowSpacing(4);

        CoordinatesLayout fieldType = JourneymapClient.getInstance().getWaypointProperties().coordinatesFormat.get();
        if (CoordinatesLayout.SINGLE_FIELD == fieldType) {
            locGridLayout.addChild(xyzText, 0, 0);
            locGridLayout.addChild(xyzLocTextBox, 1, 0);
        } else {
            LayoutElement yLabel = yText;
            if (syncYCheckBox != null) {
                LinearLayout yLabelLayout = LinearLayout.horizontal(4);
                yLabelLayout.addChild(yText, LayoutSettings.defaults().alignVerticallyMiddle());
                yLabelLayout.addChild(syncYCheckBox, LayoutSettings.defaults().alignVerticallyMiddle());
                yLabelLayout.arrangeElements();
                yLabel = yLabelLayout;
            }

            locGridLayout.addChild(xText, 0, 0);
            locGridLayout.addChild(xLocTextBox, 1, 0);
            if (CoordinatesLayout.XZY == fieldType) {
                locGridLayout.addChild(zText, 0, 1);
                locGridLayout.addChild(yLabel, 0, 2);
                locGridLayout.addChild(zLocTextBox, 1, 1);
                locGridLayout.addChild(yLocTextBox, 1, 2);
            } else  {
                locGridLayout.addChild(yLabel, 0, 1);
                locGridLayout.addChild(zText, 0, 2);
                locGridLayout.addChild(yLocTextBox, 1, 1);
                locGridLayout.addChild(zLocTextBox, 1, 2);
            }
        }
        return locGridLayout;
    }

    /**
     * Cancelled events change nothing. A created group is stored in the editor's scope only if no
     * group with that guid is known yet. The dropdown items are rebuilt in either case so that the
     * group list is current.
     */
    private void addNewGroup(WaypointGroupEvent event) {
        if (!event.isCancelled()) {
            if (event.getContext() == WaypointGroupEvent.Context.CREATE && WaypointGroupStore.getInstance().getNullable(event.getGroup().getGuid()) == null) {
                WaypointGroupStore.getInstance().put(event.getGroup(), effectiveScope());
            }
            groupDropDownItems = buildGroupDropdownItems();
            groupDropDown.setItems(groupDropDownItems);
        }
    }

    private void randomColor(class_4185 button) {
        applyColorToAll(RGB.randomColor());
    }

    /**
     * Sets only the icon colour and the icon button; beacon and label colours in settingsState are
     * untouched. imageSelectButton is null during the first buildLayouts call, which runs before
     * editTab creates it.
     */
    private void setColor(int color) {
        this.color = color;
        if (imageSelectButton != null) {
            this.imageSelectButton.setColor(color);
        }
    }

    /**
     * Apply a color to the icon, beacon and label color slots at once. Used by the
     * randomize button and the main color picker.
     */
    private void applyColorToAll(int color) {
        // Rebuilds the record with icon, beacon and label all set to the new colour and every
        // other field kept. settingsState is null only before the first layout build.
        setColor(color);
        if (settingsState != null) {
            settingsState = new WaypointSettingsScreen.Response(color,
                    color,
                    color,
                    settingsState.iconTexture(),
                    settingsState.showOnMap(),
                    settingsState.showInWorld(),
                    settingsState.showLabel(),
                    settingsState.showBeacon(),
                    settingsState.showIcon(),
                    settingsState.showDeviation(),
                    settingsState.showOnLocatorBar(),
                    settingsState.overrideIconImage(),
                    settingsState.overrideIconColor(),
                    settingsState.overrideBeaconColor(),
                    settingsState.overrideLabelColor(),
                    settingsState.overrideSettings());
        }
    }

    /**
     * Only the working flag and the button label change; the waypoint gets the flag on save.
     */
    private void toggle(class_4185 button) {
        this.enabled = !this.enabled;
        button.method_25355(new class_2588("jm.waypoint.enable.toggle", enabled ? "On" : "Off"));
    }

    private void onDescriptionSaved(String desc) {
        // Null means the popup gave no result. An empty string clears the description, which is
        // written straight to the waypoint rather than waiting for save.
        if (desc == null) {
            return;
        }
        waypoint.setDescription(desc.isEmpty() ? null : desc);
    }

    private void delete(boolean confirmed) {
        // Remove through the store against the editor's scope
        WaypointStore.getInstance().remove(waypoint, true, effectiveScope());
        // Closes the editor after removal, which runs against effectiveScope.
        this.method_25419();
    }

    /**
     * Resolves the scope this editor should write to. Honors {@link #targetScope} when
     * set, else falls back to the current active scope, then the backend's default scope.
     */
    private WaypointScope effectiveScope() {
        if (targetScope != null) {
            return targetScope;
        }
        // Reached only when no scope was passed to the constructor.
        WaypointScope active = WaypointStore.getInstance().getActiveScope();
        return active != null ? active
                : WaypointHandler.getInstance().getBackend().getDefaultScope();
    }

    /**
     * Copies the editor state onto the waypoint and stores it, closing the editor only after a
     * successful store. Failed validation or parsing returns early with the editor open, and any
     * fields already set stay on the waypoint object.
     */
    private void save(class_4185 button) {
        if (!JourneymapClient.getInstance().getStateHandler().isHideCoordinates()) {
            // All five boxes are checked whichever coordinate format is active, so the single
            // field must also meet its minimum of 5.
            if (!validateTextBoxes(nameTextBox, xLocTextBox, yLocTextBox, zLocTextBox, xyzLocTextBox)) {
                return;
            }
            this.waypoint.setName(this.nameTextBox.method_1882());
            CoordinatesLayout fieldType = JourneymapClient.getInstance().getWaypointProperties().coordinatesFormat.get();
            if (CoordinatesLayout.SINGLE_FIELD == fieldType) {
                // Example: "100, 64, -20" splits into three parts that are trimmed and parsed.
                // Fewer than three parts or a non-number marks the field as errored and aborts the
                // save.
                String[] locs = xyzLocTextBox.method_1882().split(",");
                try {
                    this.xyzLocTextBox.setErrorState(false);
                    this.waypoint.setX(Integer.parseInt(locs[0].trim()));
                    this.waypoint.setY(Integer.parseInt(locs[1].trim()));
                    this.waypoint.setZ(Integer.parseInt(locs[2].trim()));
                } catch (Exception e) {
                    this.xyzLocTextBox.setErrorState(true);
                    return;
                }

            } else {
                this.waypoint.setX(Integer.parseInt(this.xLocTextBox.method_1882()));
                this.waypoint.setY(Integer.parseInt(this.yLocTextBox.method_1882()));
                this.waypoint.setZ(Integer.parseInt(this.zLocTextBox.method_1882()));
            }
        } else {
            if (!validateTextBoxes(this.nameTextBox)) {
                return;
            }
            this.waypoint.setName(this.nameTextBox.method_1882());
            // With coordinates hidden, the position is re-set from its own values and only the
            // name comes from the editor.
            this.waypoint.setX(waypoint.getRawX());
            this.waypoint.setY(waypoint.getY());
            this.waypoint.setZ(waypoint.getRawZ());
        }

        // The icon texture changes only when one was picked or returned by the settings popup in
        // this session.
        if (iconLocation != null) {
            this.waypoint.getIcon().setResourceLocation(iconLocation);
        }
        this.waypoint.setEnabled(enabled);
        this.waypoint.getIcon().setColor(color);
        if (settingsState != null) {
            waypoint.setBeaconColor(settingsState.beaconColor());
            waypoint.setLabelColor(settingsState.labelColor());
            waypoint.getSettings().setShowOnMap(settingsState.showOnMap());
            waypoint.getSettings().setShowInWorld(settingsState.showInWorld());
            waypoint.getSettings().setShowLabel(settingsState.showLabel());
            waypoint.getSettings().setBeaconEnabled(settingsState.showBeacon());
            waypoint.getSettings().setShowIcon(settingsState.showIcon());
            waypoint.getSettings().setShowDeviation(settingsState.showDeviation());
            waypoint.getSettings().setShowOnLocatorBar(settingsState.showOnLocatorBar());
        }

        // No selected group falls back to the default group.
        if (this.groupDropDown.getSelected() == null) {
            this.waypoint.setGroupId(WaypointGroupStore.DEFAULT.getGuid());
        } else {
            this.waypoint.setGroupId(this.groupDropDown.getSelected().getId().toString());
        }

        // Enabled slots become the dimension list. The first enabled slot marked primary becomes
        // the primary dimension. If the primary slot is disabled, the waypoint's primary dimension
        // is left as it was.
        List<String> dims = dimensionSlots.stream().filter(DimensionSlot::isEnabled).map(DimensionSlot::getDimId).collect(Collectors.toList());
        this.waypoint.setDimensions(dims);
        Optional<DimensionSlot> primary = dimensionSlots.stream().filter(DimensionSlot::isEnabled).filter(DimensionSlot::isPrimary).findFirst();
        primary.ifPresent(dimensionSlot -> this.waypoint.setPrimaryDimension(dimensionSlot.getDimId()));

        // Save to the editor's scope.
        WaypointScope originalScope = effectiveScope();

        // Waypoints in a global overlay group belong to the global scope.
        WaypointScope targetScope = WaypointGroupStore.getInstance().isGlobalOverlayGroup(waypoint.getGroupId())
                ? WaypointScope.global() : originalScope;
        // The scopes differ only when the group forces the global scope and the editor writes to
        // another scope.
        boolean crossScope = !targetScope.equals(originalScope);

        // An existing waypoint moving to the global scope: save a fresh copy as a new waypoint
        // in the global scope, then remove it from its old scope.
        if (crossScope && !isNewWaypoint) {
            // A new WaypointImpl built from the edited waypoint is marked dirty and saved as new
            // in the global scope. The old entry is deleted from the original scope only after
            // that save succeeds.
            ClientWaypointImpl globalCopy = new ClientWaypointImpl(new WaypointImpl(waypoint));
            globalCopy.setDirty(true);
            boolean saved = WaypointStore.getInstance().save(globalCopy, true, WaypointScope.global());
            if (!saved) {
                return;
            }
            WaypointHandler.getInstance().getBackend().deleteWaypoint(originalScope, waypoint.getGuid());
            this.method_25419();
            return;
        }

        // New waypoint or same-scope edit: save in place to the target scope.
        boolean saved = WaypointStore.getInstance().save(this.waypoint, isNewWaypoint, targetScope);

        // A failed store keeps the editor open so the user can retry.
        if (!saved) {
            return;
        }
        this.method_25419();
    }

    /**
     * Verify all text boxes are populated and have the requested length.
     *
     * @param textBoxes text boxes
     * @return all valid
     */
    private boolean validateTextBoxes(TextBox... textBoxes) {
        // Null boxes are skipped. The method returns false at the first box that is empty or fails
        // its minimum length.
        for (TextBox textBox : textBoxes) {
            if (textBox != null) {
                String value = textBox.method_1882();
                if (value.isEmpty() || !textBox.hasMinLength()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void cancel(class_4185 button) {
        this.method_25419();
    }

    private void reset(class_4185 button) {
        double scrollPos = dimensionPanel.method_25341();
        // Both lists are cleared completely and the root layout is replaced, then all widgets are
        // rebuilt from the waypoint.
        this.field_22791.clear();
        this.field_22786.clear();
        layout = LinearLayout.vertical(6);
        method_25426();
        dimensionPanel.method_25307(scrollPos);
    }

    private void updateWaypointColor(ColorPickerScreen.ColorPickerResponse colorPickerResponse) {
        // A cancelled picker leaves every colour unchanged.
        if (!colorPickerResponse.canceled()) {
            applyColorToAll(colorPickerResponse.color());
        }
    }

    private void onSettings(WaypointSettingsScreen.Response response) {
        // Null means no result. The whole response is adopted, then its icon colour and texture,
        // when present, are copied into the colour field, iconLocation and the icon button.
        if (response != null) {
            this.settingsState = response;
            if (response.iconColor() != null) {
                setColor(response.iconColor());
            }
            if (response.iconTexture() != null) {
                this.iconLocation = response.iconTexture();
                if (this.imageSelectButton != null) {
                    this.imageSelectButton.setLocation(response.iconTexture());
                }
            }
        }
    }

    private List<DropDownItem> buildGroupDropdownItems() {
        ArrayList<DropDownItem> list = new ArrayList<>();
        // A waypoint in a locked group other than Temp is offered only its current group, so its
        // group cannot be changed here.
        if (waypoint.getGroup().isLocked() && !WaypointGroupStore.TEMP.getGuid().equals(waypoint.getGroup().getGuid())) {
            String currentGroupName = WaypointGroupStore.displayName(waypoint.getGroup());
            list.add(new DropDownItem(this, waypoint.getGroup().getGuid(), currentGroupName, currentGroupName));
        } else {
            boolean isAdmin = JourneymapClient.getInstance().getStateHandler().isServerAdmin();
            boolean onJmServer = WaypointHandler.getInstance().getBackend().isRemote();
            String globalSuffix = Constants.getString("jm.waypoint.groups.global.suffix");
            WaypointGroupStore.getInstance().getAll().forEach(group -> {
                // Death/All are not offered. Global groups are only offered to admins on a
                // remote backend, and get a suffix to tell them apart.
                if (group.getGuid().equals(WaypointGroupStore.DEATH.getGuid())
                        || group.getGuid().equals(WaypointGroupStore.ALL.getGuid())) {
                    return;
                }
                boolean isGlobal = WaypointGroupStore.getInstance().isGlobalOverlayGroup(group.getGuid());
                if (isGlobal && (!isAdmin || !onJmServer)) {
                    return;
                }
                String displayName = WaypointGroupStore.displayName(group);
                String label = isGlobal ? displayName + globalSuffix : displayName;
                // The clipped text is shown in the list and the full label is passed as the last
                // argument.
                list.add(new DropDownItem(this, group.getGuid(), clipText(label), label));
            });
        }
        return list;
    }

    /**
     * Clip text to a maximum width, adding an ellipsis if it overflows. The maximum width
     * is the rendered width of a sample string of "X" characters.
     */
    private String clipText(String message) {
        // Example: a label wider than nine X characters is cut to fit that width minus the width
        // of "...", and the dots are then appended, so the result stays within the limit.
        int maxWidth = this.field_22793.method_1727("XXXXXXXXX");
        int width = this.field_22793.method_1727(message);
        class_327 fontRenderer = class_310.method_1551().field_1772;
        if (width > maxWidth) {
            String clipped = fontRenderer.method_27523(message, maxWidth - fontRenderer.method_1727("..."));
            return clipped + "...";
        }
        return message;
    }

    private void onIconUpdate(ImageSelectionScreen.Response response) {
        // A cancelled selection changes nothing. Otherwise the colour, the icon button and the
        // session icon all take the chosen values.
        if (!response.cancelled()) {
            setColor(response.color());
            this.imageSelectButton.setLocation(response.resourceLocation());
            this.imageSelectButton.setColor(response.color());
            this.iconLocation = response.resourceLocation();
        }
    }

    @Override
    public void setSelected(DropDownItem button) {
        // Called by the group DropDownItems, which were built with this editor as their parent.
        groupDropDown.setSelected(button);
    }

    /**
     * Left empty; save reads the dropdown's selection directly.
     */
    private void onGroupSelectDropDown(class_4185 button) {

    }

    private List<DimensionSlot> buildDimensionSlots() {
        // Builds one slot per dimension provider for the loaded dimension keys. A slot is enabled
        // when the waypoint lists that dimension and primary when it equals the waypoint's primary
        // dimension.
        var loadedDimKeys = WaypointStore.getInstance().getLoadedDimensions();
        ArrayList<DimensionSlot> list = new ArrayList<>();

        for (WorldData.DimensionProvider provider : WorldData.getDimensionProviders(loadedDimKeys)) {
            // Keep the safe name if the provider's own name lookup fails
            String dimName = WorldData.getSafeDimensionName(provider);
            String dimId = provider.getDimensionId();

            try {
                dimName = provider.getName();
            } catch (Exception e) {
                // A failed name lookup is logged once, and the safe name read earlier is kept.
                JMLogger.throwLogOnce("Can't get dimension name from provider: ", e);
            }
            DimensionSlot slot = new DimensionSlot(dimId, dimName, waypoint.getDimensions().contains(dimId), waypoint.getPrimaryDimension().equals(provider.getDimensionId()));
            if (slot.isPrimary()) {
                // Records the matching slot so that clicks can restore it and Y sync knows the
                // dimension.
                primarySlot = slot;
            }
            list.add(slot);
        }
        return list;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Normal handling runs first, and its result is returned unchanged whatever the dimension
        // panel does.
        boolean clicked = super.method_25402(mouseX, mouseY, button);
        if (dimensionPanel == null) {
            return clicked;
        }

        if (button == 0) {
            // Left clicks are also forwarded to the dimension panel, which is not a registered
            // child.
            dimensionPanel.method_25402(mouseX, mouseY, button);
            // if we are clicking in the slots update radio buttons
            if (dimensionPanel.method_25405(mouseX, mouseY)) {

                // Keeps at most one primary. With two primaries, the one that is not the old
                // primarySlot wins. With none, the old primary is restored. With one, it is
                // recorded.
                List<DimensionSlot> primaries = dimensionPanel.getRootSlots().stream().filter(DimensionSlot::isPrimary).collect(Collectors.toList());
                if (primaries.size() > 1) {
                    // keep only one primary, preferring the newly selected slot
                    DimensionSlot newPrimary = primaries.stream().filter(dimensionSlot -> dimensionSlot != primarySlot).findFirst().orElse(primaries.get(0));
                    // Example: with A the old primary and B newly marked, primaries is [A, B], so
                    // B is kept and A is cleared.
                    dimensionPanel.getRootSlots().forEach(slot -> slot.setPrimary(slot == newPrimary));
                    primarySlot = newPrimary;
                } else if (primaries.isEmpty()) {
                    // don't allow deselection of primary
                    if (primarySlot != null) {
                        primarySlot.setPrimary(true);
                    }
                } else {
                    primarySlot = primaries.get(0);
                }
            }
        }

        return clicked;
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        // Swallows one character typed in a hotkey-opened new-waypoint editor that was opened
        // while field_1755 was set. The flag is cleared so that later typing goes through
        // normally.
        if (this.openedWithHotkey && this.isNewWaypoint && this.openedFromGuiContext) {
            this.openedWithHotkey = false;
            return true;
        } else {
            return super.method_25400(codePoint, modifiers);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter saves from anywhere in the editor. save ignores its button argument, so null is
        // passed.
        if (keyCode == GLFW.GLFW_KEY_ENTER) {
            this.save(null);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    protected void setInitialFocus() {
        // Skipped when building the widgets failed before the name box existed.
        if (nameTextBox != null) {
            method_20085(this.nameTextBox);
            nameTextBox.selectAll();
        }
    }


    private void setYTextBoxPressed() {
        // Typing in Y turns sync off so that the manual value is kept.
        if (syncYCheckBox != null && syncYCheckBox.getToggled()) {
            this.syncYCheckBox.setToggled(false);
        }
    }

    private void onSyncToggled() {
        // Only turning sync on re-reads Y; turning it off leaves the field as it is.
        if (syncYCheckBox != null && syncYCheckBox.getToggled()) {
            updateYTextBox();
        }
    }

    private void updateYTextBox() {
        if (syncYCheckBox != null && syncYCheckBox.getToggled()) {
            // Needs all three coordinates to be numeric. The current Y is parsed as well, although
            // only X and Z decide the column.
            if (validTextBoxes(this.xLocTextBox, this.yLocTextBox, this.zLocTextBox)) {

                class_2338 blockPos = new class_2338(Integer.parseInt(this.xLocTextBox.method_1882()), Integer.parseInt(this.yLocTextBox.method_1882()), Integer.parseInt(this.zLocTextBox.method_1882()));
                // Uses the minimap's current map type and slice in the primary slot's dimension.
                MapType mapType = MapType.from(MiniMap.state().getMapType().name, MiniMap.state().getMapType().vSlice, DimensionHelper.getWorldKeyForName(primarySlot.getDimId()));
                int mappedY = SnapshotBlockDataAccessor.INSTANCE.getTopY(blockPos, mapType);
                // Integer.MIN_VALUE means no mapped data. Otherwise Y becomes one above the top
                // block; for example, a top block at 63 gives 64.
                if (mappedY != Integer.MIN_VALUE) {
                    int y = mappedY + 1;
                    this.yLocTextBox.method_1852(Integer.toString(y));
                    return;
                }
            }
            // stashed initial
            this.yLocTextBox.method_1852(initialYValue.toString());
        }
    }

    /**
     * True only if every box parses as an int. Unlike validateTextBoxes, a null box fails here
     * because the exception is caught.
     */
    private boolean validTextBoxes(TextBox... textBoxes) {
        for (TextBox textBox : textBoxes) {
            try {
                Integer.parseInt(textBox.method_1882());
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

}
