/*
 * Holds a fixed list of advancement ids in the minecraft namespace, each made by joining a tab
 * name and a path with a slash. The static initializer feeds tab and path strings in pairs to ids,
 * which splits each path string and builds the ids in the order they are given. The result is
 * unmodifiable, so all() can hand the same list to every caller without copying it.
 */
package com.lanlezo.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * Die Advancements des Vanilla-Spiels, auch ausserhalb einer Welt bekannt.
 */
public final class VanillaAdvancements {
    /**
     * Pairs of tab and the space-separated paths in that tab.
     */
    private static final List<Identifier> ALL = ids(
        "story", "root mine_stone upgrade_tools smelt_iron obtain_armor lava_bucket iron_tools deflect_arrow"
            + " form_obsidian mine_diamond enter_the_nether shiny_gear enchant_item cure_zombie_villager"
            + " follow_ender_eye enter_the_end",
        "nether", "root return_to_sender find_bastion obtain_ancient_debris fast_travel find_fortress"
            + " obtain_crying_obsidian distract_piglin ride_strider uneasy_alliance loot_bastion use_lodestone"
            + " netherite_armor get_wither_skull obtain_blaze_rod charge_respawn_anchor ride_strider_in_overworld_lava"
            + " explore_nether summon_wither brew_potion create_beacon all_potions create_full_beacon all_effects",
        "end", "root kill_dragon dragon_egg enter_end_gateway respawn_dragon dragon_breath find_end_city elytra levitate",
        "adventure", "root voluntary_exile spyglass_at_parrot kill_a_mob read_power_of_chiseled_bookshelf trade"
            + " trim_with_any_armor_pattern honey_block_slide ol_betsy lightning_rod_with_villager_no_fire"
            + " fall_from_world_height salvage_sherd avoid_vibration sleep_in_bed hero_of_the_village spyglass_at_ghast"
            + " throw_trident kill_mob_near_sculk_catalyst shoot_arrow kill_all_mobs totem_of_undying summon_iron_golem"
            + " trade_at_world_height trim_with_all_exclusive_armor_patterns two_birds_one_arrow whos_the_pillager_now"
            + " arbalistic craft_decorated_pot_using_only_sherds adventuring_time play_jukebox_in_meadows"
            + " walk_on_powder_snow_with_leather_boots spyglass_at_dragon very_very_frightening sniper_duel bullseye"
            + " minecraft_trials_edition crafters_crafting_crafters lighten_up under_lock_and_key revaulting blowback"
            + " who_needs_rockets overoverkill",
        "husbandry", "root safely_harvest_honey breed_an_animal allay_deliver_item_to_player ride_a_boat_with_a_goat"
            + " tame_an_animal make_a_sign_glow fishy_business silk_touch_nest tadpole_in_a_bucket obtain_sniffer_egg"
            + " plant_seed wax_on bred_all_animals allay_deliver_cake_to_note_block complete_catalogue tactical_fishing"
            + " leash_all_frog_variants feed_snifflet balanced_diet obtain_netherite_hoe wax_off axolotl_in_a_bucket"
            + " froglights plant_any_sniffer_seed kill_axolotl_target remove_wolf_armor repair_wolf_armor whole_pack");

    /**
     * Only the static list and its accessor are used, so the class has no instances.
     */
    private VanillaAdvancements() {
    }

    /**
     * Returns the one list built when the class loaded, not a new copy, and the list cannot be
     * changed through it.
     */
    public static List<Identifier> all() {
        return ALL;
    }

    /**
     * Arguments alternate between a tab name and a string of its paths, so the count must be even,
     * or reading the path string of the last pair goes past the end of the array.
     */
    private static List<Identifier> ids(String... tabsAndPaths) {
        List<Identifier> ids = new ArrayList<>();
        for (int i = 0; i < tabsAndPaths.length; i += 2) {
            // Paths are split on single spaces, and each piece becomes one id, so "story" with
            // "root mine_stone" gives minecraft:story/root and minecraft:story/mine_stone.
            for (String path : tabsAndPaths[i + 1].split(" ")) {
                ids.add(Identifier.fromNamespaceAndPath("minecraft", tabsAndPaths[i] + "/" + path));
            }
        }
        // Copying into an unmodifiable list lets the shared constant be returned as it is.
        return List.copyOf(ids);
    }
}
