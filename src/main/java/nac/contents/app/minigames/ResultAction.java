/*
 * Lists two result actions, NONE and POST_PHOTO, with no behavior attached here.
 */
package nac.contents.app.minigames;

enum ResultAction {
    NONE,
    POST_PHOTO
}
