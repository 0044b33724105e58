package com.brivania.combine.model;

/**
 * What the game passes when it opens the user centre; the vivo container needs nothing of it.
 */
public class FYCombineUserCenterInfo {
}
