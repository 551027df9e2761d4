/*
 * Edits a DifficultyConfig in place across four tabbed pages and hands the same object to the
 * onDone callback when the screen closes. Every tab switch and every Random press calls
 * rebuildWidgets, which reruns init. Each run lays out the tabs, then the current page's body,
 * then a Done button. Number fields are created in a fixed order into the fields list and later
 * rebound to the selected mob, moon phase or advancement, so binding by index depends on that
 * order. The selection and the search text are kept in instance fields, so they survive rebuilds.
 */
package com.lanlezo.client.screen;

import com.lanlezo.config.AdvancementDelta;
import com.lanlezo.config.DifficultyConfig;
import com.lanlezo.config.DifficultyRandomizer;
import com.lanlezo.config.MoonRule;
import com.lanlezo.config.StatKind;
import com.lanlezo.config.StatSet;
import com.lanlezo.config.VanillaAdvancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.ObjDoubleConsumer;
import java.util.function.ToDoubleFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.MoonPhase;

/** The tabbed configuration screen. */
public final class DifficultySettingsScreen extends Screen {
    /**
     * Width of the centred content block; the list column (LIST_W) plus COLUMN_GAP places the
     * field column at left + 250.
     */
    private static final int CONTENT_W = 400;
    private static final int LIST_W = 236;
    private static final int COLUMN_GAP = 14;
    private static final int FIELD_W = 150;
    private static final int TITLE_Y = 14;
    private static final int TABS_Y = 32;
    private static final int SEARCH_Y = 60;
    private static final int BODY_Y = 82;
    private static final int BUTTON_H = 20;
    private static final int GAP = 6;
    private static final int BODY_H = 140;
    private static final int MOON_LIST_H = 100;
    private static final int ADV_LIST_H = 120;
    private static final int EXTRA_Y = 184;
    private static final int EXTRA2_Y = 208;
    private static final int GENERAL_ROW1_Y = 112;
    private static final int GENERAL_ROW2_Y = 146;
    private static final int GENERAL_RANDOM_Y = 180;
    private static final int GENERAL_NOTE_Y = 206;

    /**
     * The id forms the tab's translation key, e.g. MOON gives "lanlezo.page.moon".
     */
    private enum Page {
        GENERAL("general"), MOBS("mobs"), MOON("moon"), ADVANCEMENTS("advancements");
        final String id;

        Page(String id) {
            this.id = id;
        }

        Component title() {
            return Component.translatable("lanlezo.page." + id);
        }
    }

    private final Screen parent;
    private final DifficultyConfig config;
    private final Consumer<DifficultyConfig> onDone;
    private final RandomSource random = RandomSource.create();

    /**
     * Read by init to choose which page body to build; it persists across rebuilds because only
     * widgets are cleared.
     */
    private Page page = Page.GENERAL;
    /**
     * Left edge of the centred content, recomputed on every init; with a width of 854 it is (854 -
     * 400) / 2 = 227.
     */
    private int left;

    private ScrollList<EntityType<?>> mobList;
    private ScrollList<MoonPhase> moonList;
    private ScrollList<Identifier> advancementList;
    private EditBox search;
    private EntityType<?> selectedMob;
    private MoonPhase selectedPhase = MoonPhase.FULL_MOON;
    private Identifier selectedAdvancement;
    private String searchText = "";
    /**
     * Holds NumberFields in creation order and is emptied on each init. On the mob, moon and
     * advancement pages, indices 0..n-1 are the StatKind fields, and on the moon page index n is
     * the spawn-rate field.
     */
    private final List<NumberField> fields = new ArrayList<>();
    /**
     * Non-null only while the advancements page is built, which is why the bind and label code
     * checks these buttons for null.
     */
    private Button nightSpawnButton;
    private Button shuffleButton;

    public DifficultySettingsScreen(Screen parent, DifficultyConfig config, Consumer<DifficultyConfig> onDone) {
        super(Component.translatable("lanlezo.settings.title"));
        this.parent = parent;
        this.config = config;
        this.onDone = onDone;
    }

    private int fieldsX() {
        return left + LIST_W + COLUMN_GAP;
    }

    @Override
    protected void init() {
        left = (this.width - CONTENT_W) / 2;
        // Clears the previous page's references so that later binding, and the label drawing in
        // extractRenderState, only touch widgets from this build.
        fields.clear();
        nightSpawnButton = null;
        shuffleButton = null;

        initTabs();
        switch (page) {
            case GENERAL -> initGeneral();
            case MOBS -> initMobs();
            case MOON -> initMoon();
            case ADVANCEMENTS -> initAdvancements();
        }

        // Done goes through onClose, which is where the edited config is delivered.
        addRenderableWidget(Button.builder(Component.translatable("gui.done"),
                        button -> this.onClose())
                .bounds(left + (CONTENT_W - 200) / 2, this.height - 28, 200, BUTTON_H).build());
    }

    private void initTabs() {
        int tabGap = 4;
        // Splits the width evenly after the gaps; with four pages this gives (400 - 12) / 4 = 97
        // pixels per tab.
        int tabW = (CONTENT_W - tabGap * (Page.values().length - 1)) / Page.values().length;
        int tabX = left;
        for (Page value : Page.values()) {
            Button tab = Button.builder(value.title(), button -> {
                        page = value;
                        // Reruns init, so the new page's widgets replace the old ones.
                        rebuildWidgets();
                    })
                    .bounds(tabX, TABS_Y, tabW, BUTTON_H)
                    .build();
            // The tab for the current page is disabled, which marks it as the active page.
            tab.active = value != page;
            addRenderableWidget(tab);
            tabX += tabW + tabGap;
        }
    }

    private void initGeneral() {
        int colW = 150;
        int colGap = 20;
        // Centres two 150-pixel columns with a 20-pixel gap, so x0 = left + 40 and x1 = left +
        // 210.
        int x0 = left + (CONTENT_W - (colW * 2 + colGap)) / 2;
        int x1 = x0 + colW + colGap;

        // Writes the chosen difficulty straight into the config on each cycle; there is no
        // separate apply step.
        addRenderableWidget(CycleButton.builder(Difficulty::getDisplayName, config.baseDifficulty())
                .withValues(Difficulty.values())
                .create(left + (CONTENT_W - 200) / 2, BODY_Y, 200, BUTTON_H,
                        Component.translatable("lanlezo.base"),
                        (button, value) -> config.setBaseDifficulty(value)));

        StatKind[] kinds = StatKind.values();
        // The first three StatKind values fill the grid in order, and the fourth slot holds the
        // advancement multiplier instead of a stat.
        bindGlobal(addField(x0, GENERAL_ROW1_Y, colW, Component.translatable(kinds[0].translationKey())), kinds[0]);
        bindGlobal(addField(x1, GENERAL_ROW1_Y, colW, Component.translatable(kinds[1].translationKey())), kinds[1]);
        bindGlobal(addField(x0, GENERAL_ROW2_Y, colW, Component.translatable(kinds[2].translationKey())), kinds[2]);
        addField(x1, GENERAL_ROW2_Y, colW, Component.translatable("lanlezo.advancement.multiplier"))
                .bind(config.advancementMultiplier(), config::setAdvancementMultiplier);

        addRandomButton(left + (CONTENT_W - 200) / 2, GENERAL_RANDOM_Y, 200, this::randomizeGeneral);
    }

    /**
     * Binds the field to the global StatSet entry for one kind; the setter captures kind, so each
     * field writes only its own stat.
     */
    private void bindGlobal(NumberField field, StatKind kind) {
        field.bind(config.global().get(kind), value -> config.global().set(kind, value));
    }

    private void initMobs() {
        List<EntityType<?>> types = mobTypes();
        // Picks the first mob only when nothing is selected yet; after that, the earlier choice is
        // kept across rebuilds.
        if (selectedMob == null && !types.isEmpty()) {
            selectedMob = types.get(0);
        }

        // Each row shows the mob's name and its configured health, damage and speed, or "1 / 1 /
        // 1" when it has no entry.
        mobList = new ScrollList<>(left, BODY_Y, LIST_W, BODY_H,
                EntityType::getDescription,
                type -> summary(config.mobs().get(idOf(type))));
        mobList.setEntries(types);
        mobList.setSelectedQuietly(selectedMob);
        mobList.setOnSelect(type -> {
            // Storing the selection before rebinding means a later rebuild restores the same mob.
            selectedMob = type;
            bindMobFields();
        });
        addRenderableWidget(mobList);
        // The search box appears above the list and filters it by registry id or display name.
        addSearch(this::applyMobFilter, "lanlezo.search");

        // The stat fields must exist before bindMobFields, because bindStats only binds fields
        // that are already in the list.
        addStatFields();
        addRandomButton(fieldsX(), EXTRA_Y, FIELD_W, this::randomizeMobs);
        bindMobFields();
    }

    private void bindMobFields() {
        if (selectedMob == null) {
            return;
        }
        // Takes the selected mob's StatSet from the config by registry id, and every field then
        // writes into that set.
        StatSet stats = config.mobStats(idOf(selectedMob));
        bindStats(stats::get, stats::set);
    }

    private void initMoon() {
        // Lists every moon phase and has no search box; each row ends with the spawn-rate
        // multiplier, e.g. "1.5 / 2 / 1   0.5x".
        moonList = new ScrollList<>(left, BODY_Y, LIST_W, MOON_LIST_H,
                phase -> Component.translatable("lanlezo.moon." + phase.getSerializedName()),
                phase -> {
                    MoonRule rule = config.moonRule(phase);
                    return Component.literal(summaryText(rule.stats()) + "   "
                            + NumberField.format(rule.spawnRate()) + "x");
                });
        moonList.setEntries(List.of(MoonPhase.values()));
        moonList.setSelectedQuietly(selectedPhase);
        moonList.setOnSelect(phase -> {
            selectedPhase = phase;
            bindMoonFields();
        });
        addRenderableWidget(moonList);

        addStatFields();
        // Added after the stat fields, so its index in fields equals the number of StatKinds,
        // which bindMoonFields relies on.
        addField(fieldsX(), EXTRA_Y, FIELD_W, Component.translatable("lanlezo.spawnrate"));
        // Sits under the shorter moon list, offset by 4 pixels to line up with the spawn-rate box.
        addRandomButton(left, EXTRA_Y + 4, LIST_W, this::randomizeMoon);
        bindMoonFields();
    }

    private void bindMoonFields() {
        MoonRule rule = config.moonRule(selectedPhase);
        bindStats(kind -> rule.stats().get(kind), (kind, value) -> rule.stats().set(kind, value));
        // Binds the spawn rate only when that extra field exists, so the index lookup cannot run
        // past the list.
        if (fields.size() > StatKind.values().length) {
            fields.get(StatKind.values().length).bind(rule.spawnRate(), rule::setSpawnRate);
        }
    }

    private void initAdvancements() {
        List<Identifier> ids = advancementIds();
        // Defaults to the first sorted advancement only when nothing has been chosen yet.
        if (selectedAdvancement == null && !ids.isEmpty()) {
            selectedAdvancement = ids.get(0);
        }

        advancementList = new ScrollList<>(left, BODY_Y, LIST_W, ADV_LIST_H,
                id -> Component.literal(shortName(id)),
                this::advancementSummary);
        advancementList.setEntries(ids);
        advancementList.setSelectedQuietly(selectedAdvancement);
        advancementList.setOnSelect(id -> {
            selectedAdvancement = id;
            bindAdvancementFields();
        });
        addRenderableWidget(advancementList);
        addSearch(this::applyAdvancementFilter, "lanlezo.search.advancement");

        addStatFields();
        // Flips the night-spawn flag on the selected advancement's delta and refreshes the label;
        // it does nothing when no advancement is selected.
        nightSpawnButton = Button.builder(nightSpawnLabel(), button -> {
                    if (selectedAdvancement == null) {
                        return;
                    }
                    AdvancementDelta delta = config.advancement(selectedAdvancement);
                    delta.setBlockNightSpawns(!delta.blockNightSpawns());
                    button.setMessage(nightSpawnLabel());
                })
                .bounds(fieldsX(), EXTRA_Y, FIELD_W, BUTTON_H)
                .build();
        addRenderableWidget(nightSpawnButton);

        // Works the same way as the night-spawn toggle, but for the shuffle-stats flag.
        shuffleButton = Button.builder(shuffleLabel(), button -> {
                    if (selectedAdvancement == null) {
                        return;
                    }
                    AdvancementDelta delta = config.advancement(selectedAdvancement);
                    delta.setShuffleStats(!delta.shuffleStats());
                    button.setMessage(shuffleLabel());
                })
                .bounds(fieldsX(), EXTRA2_Y, FIELD_W, BUTTON_H)
                .build();
        shuffleButton.setTooltip(Tooltip.create(Component.translatable("lanlezo.shuffle.tooltip")));
        addRenderableWidget(shuffleButton);
        // The list's Random button uses the second extra row, since the first is taken by the
        // night-spawn toggle beside it.
        addRandomButton(left, EXTRA2_Y, LIST_W, this::randomizeAdvancements);
        bindAdvancementFields();
    }

    private void bindAdvancementFields() {
        if (selectedAdvancement == null) {
            return;
        }
        AdvancementDelta delta = config.advancement(selectedAdvancement);
        bindStats(delta::get, delta::set);
        // The null checks guard against being called when these buttons were not built in the
        // current init.
        if (nightSpawnButton != null) {
            nightSpawnButton.setMessage(nightSpawnLabel());
        }
        if (shuffleButton != null) {
            shuffleButton.setMessage(shuffleLabel());
        }
    }

    private Component nightSpawnLabel() {
        // Shows the off label when no advancement is selected.
        boolean on = selectedAdvancement != null && config.advancement(selectedAdvancement).blockNightSpawns();
        return Component.translatable(on
                ? "lanlezo.nightspawn.on" : "lanlezo.nightspawn.off");
    }

    private Component shuffleLabel() {
        boolean on = selectedAdvancement != null && config.advancement(selectedAdvancement).shuffleStats();
        return Component.translatable(on
                ? "lanlezo.shuffle.on" : "lanlezo.shuffle.off");
    }

    /**
     * Rebuilds after the randomizer runs so that every field and list summary re-reads the changed
     * config.
     */
    private void addRandomButton(int x, int y, int width, Runnable action) {
        addRenderableWidget(Button.builder(Component.translatable("lanlezo.random"), button -> {
                    action.run();
                    rebuildWidgets();
                })
                .bounds(x, y, width, BUTTON_H)
                .build());
    }

    private void randomizeGeneral() {
        DifficultyRandomizer.randomizeGeneral(config, random);
    }

    private void randomizeMobs() {
        DifficultyRandomizer.randomizeMobs(config, random);
    }

    private void randomizeMoon() {
        DifficultyRandomizer.randomizeMoon(config, random);
    }

    private void randomizeAdvancements() {
        // Passes the complete id list, not the search-filtered view, so randomizing covers every
        // listed advancement.
        DifficultyRandomizer.randomizeAdvancements(config, random, advancementIds());
    }

    private void addSearch(Consumer<String> onChange, String hintKey) {
        // The single search field is recreated on each build of a page that has a list to filter.
        search = new EditBox(font, left, SEARCH_Y, LIST_W, NumberField.HEIGHT,
                Component.translatable(hintKey));
        search.setHint(Component.translatable(hintKey));
        // Saves the query so that the next rebuild can put it back into the new box.
        search.setResponder(text -> {
            searchText = text;
            onChange.accept(text);
        });
        search.setValue(searchText);
        addRenderableWidget(search);
    }

    /**
     * Stacks the fields ROW_STEP apart from BODY_Y, so their boxes sit at 82, 116, 150 and so on,
     * plus NumberField's 11-pixel label offset.
     */
    private void addStatFields() {
        int y = BODY_Y;
        for (StatKind kind : StatKind.values()) {
            addField(fieldsX(), y, FIELD_W, Component.translatable(kind.translationKey()));
            y += NumberField.ROW_STEP;
        }
    }

    /**
     * Pairs field i with StatKind i up to the shorter of the two lengths, so extra fields such as
     * spawn rate are left unbound here.
     */
    private void bindStats(ToDoubleFunction<StatKind> getter, ObjDoubleConsumer<StatKind> setter) {
        StatKind[] kinds = StatKind.values();
        for (int i = 0; i < kinds.length && i < fields.size(); i++) {
            StatKind kind = kinds[i];
            // The kind is copied to a local inside the loop so that each setter lambda writes its
            // own stat.
            fields.get(i).bind(getter.applyAsDouble(kind), value -> setter.accept(kind, value));
        }
    }

    private NumberField addField(int x, int y, int width, Component label) {
        // Only the EditBox is registered as a widget; the label is drawn separately in
        // extractRenderState.
        NumberField field = new NumberField(font, x, y, width, label);
        addRenderableWidget(field.box());
        fields.add(field);
        return field;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the widgets first, then the title, the page hint, the field labels and the
        // general-page note over them.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.text(font, this.title, left, TITLE_Y, 0xFFE0E0E0, false);
        Component hint = Component.translatable(page == Page.ADVANCEMENTS
                ? "lanlezo.info.deltas" : "lanlezo.info.multiply");
        int titleEnd = left + font.width(this.title) + 12;
        // Right-aligns the hint, but keeps it at least 12 pixels past the end of the title so the
        // two never overlap.
        int hintX = Math.max(titleEnd, left + CONTENT_W - font.width(hint));
        graphics.text(font, hint, hintX, TITLE_Y, 0xFF9A9A9A, false);

        // Field labels are not part of the EditBox, so they are drawn here using the positions
        // that NumberField gives.
        for (NumberField field : fields) {
            graphics.text(font, field.label(), field.labelX(), field.labelY(), 0xFFE0E0E0, false);
        }
        if (page == Page.GENERAL) {
            Component note = Component.translatable("lanlezo.info.base",
                    config.baseDifficulty().getDisplayName());
            graphics.textWithWordWrap(font, note, left, GENERAL_NOTE_Y, CONTENT_W, 0xFF9A9A9A);
        }
    }

    private void applyMobFilter(String query) {
        if (mobList == null) {
            return;
        }
        // Trims and lowercases the query with Locale.ROOT, so matching ignores case and does not
        // depend on the user's locale.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            // An empty query shows every mob again.
            mobList.filter(type -> true);
            return;
        }
        mobList.filter(type -> {
            Identifier id = idOf(type);
            // A mob matches on its registry id or on its localized name; the null check covers a
            // type that has no registry key.
            return (id != null && id.toString().toLowerCase(Locale.ROOT).contains(needle))
                    || type.getDescription().getString().toLowerCase(Locale.ROOT).contains(needle);
        });
    }

    private void applyAdvancementFilter(String query) {
        if (advancementList == null) {
            return;
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            advancementList.filter(id -> true);
            return;
        }
        // Advancements match only on the full id text, e.g. "mine" matches
        // "minecraft:story/mine_stone".
        advancementList.filter(id -> id.toString().toLowerCase(Locale.ROOT).contains(needle));
    }

    private static List<EntityType<?>> mobTypes() {
        return DifficultyRandomizer.configurableMobs();
    }

    private List<Identifier> advancementIds() {
        // The LinkedHashSet removes duplicates when the same id comes from the vanilla list, the
        // world and the config.
        Set<Identifier> ids = new LinkedHashSet<>(VanillaAdvancements.all());
        Minecraft mc = Minecraft.getInstance();
        if (mc.getConnection() != null) { // modded / extra advancements seen in-world
            mc.getConnection().getAdvancements().getTree().nodes()
                    .forEach(node -> ids.add(node.holder().id()));
        }
        // Including the config's keys keeps advancements that are already configured editable even
        // when the current world does not list them.
        ids.addAll(config.advancements().keySet());
        List<Identifier> list = new ArrayList<>(ids);
        // Sorts case-insensitively by the full "namespace:path" string.
        list.sort((first, second) -> first.toString().compareToIgnoreCase(second.toString()));
        return list;
    }

    private static Identifier idOf(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    private static String shortName(Identifier id) {
        // Drops the default namespace, e.g. "minecraft:story/mine_stone" becomes
        // "story/mine_stone"; any other namespace is kept in full.
        return "minecraft".equals(id.getNamespace()) ? id.getPath() : id.toString();
    }

    private Component advancementSummary(Identifier id) {
        AdvancementDelta delta = config.advancements().get(id);
        // Shows "-" for an advancement with no entry or a neutral one.
        if (delta == null || delta.isNeutral()) {
            return Component.literal("-");
        }
        StringBuilder text = new StringBuilder();
        // Joins each stat delta in StatKind order with " / ", e.g. "+2 / -0.5 / 0", then adds N
        // for blocked night spawns and S for shuffle.
        for (StatKind kind : StatKind.values()) {
            if (!text.isEmpty()) {
                text.append(" / ");
            }
            text.append(signed(delta.get(kind)));
        }
        if (delta.blockNightSpawns()) {
            text.append(" N");
        }
        if (delta.shuffleStats()) {
            text.append(" S");
        }
        return Component.literal(text.toString());
    }

    private static String signed(double value) {
        String text = NumberField.format(value);
        // Only positive values get a plus sign; a negative value already carries its minus from
        // format.
        return value > 0 ? "+" + text : text;
    }

    private static Component summary(StatSet stats) {
        // An unconfigured or neutral mob shows the literal "1 / 1 / 1".
        if (stats == null || stats.isNeutral()) {
            return Component.literal("1 / 1 / 1");
        }
        return Component.literal(summaryText(stats));
    }

    private static String summaryText(StatSet stats) {
        // Always prints health, damage and speed in this fixed order, whatever the order of the
        // StatKind values.
        return NumberField.format(stats.get(StatKind.HEALTH)) + " / "
                + NumberField.format(stats.get(StatKind.DAMAGE)) + " / "
                + NumberField.format(stats.get(StatKind.SPEED));
    }

    @Override
    public void onClose() {
        // Hands back the edited config before returning to the parent screen; the Done button also
        // ends up here.
        onDone.accept(config);
        minecraft.gui.setScreen(parent);
    }
}
