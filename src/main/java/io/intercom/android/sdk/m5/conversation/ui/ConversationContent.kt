/*
 * Lays out one loaded conversation screen as a full-size scaffold: a top bar titled from the
 * state's header, the message composer pinned at the bottom, and the message list filling the
 * middle. State flows one way: the conversation content is only read here, and user actions are
 * passed up through the three callbacks without being handled in this file.
 */
package io.intercom.android.sdk.m5.conversation.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.m5.components.TopActionBar
import io.intercom.android.sdk.m5.conversation.states.ConversationUiState
import io.intercom.android.sdk.m5.conversation.states.HeaderState
import io.intercom.android.sdk.m5.conversation.ui.components.MessageComposer
import io.intercom.android.sdk.m5.conversation.ui.components.MessageList
import io.intercom.android.sdk.models.ReplyOption
import io.intercom.android.sdk.ui.ReplySuggestion

@Composable
internal fun ConversationContent(
    conversationState: ConversationUiState.Content,
    onSendMessage: (String) -> Unit,
    onSuggestionClick: (ReplySuggestion) -> Unit,
    onReplyClicked: (ReplyOption) -> Unit,
) {
    // imePadding shrinks the scaffold while the soft keyboard is open, so the bottom composer
    // stays above it. The padding values passed to the list keep its rows from sitting under the
    // top and bottom bars.
    Scaffold(
            modifier = Modifier.fillMaxSize().imePadding(),
            topBar = {
                TopActionBar(text = conversationState.headerState.title)
            }, bottomBar = {
        MessageComposer(onSendMessage = onSendMessage)
    }, content = { paddingValues ->
        MessageList(
                modifier = Modifier.padding(paddingValues),
                contentRows = conversationState.contentRows,
                onSuggestionClick = onSuggestionClick,
                onReplyClicked = onReplyClicked
        )
    })
}

@Preview
@Composable
private fun ConversationListPreview() {
    IntercomTheme {
        // Renders with an empty row list, so only the header, the composer and an empty list area
        // appear.
        ConversationContent(
                conversationState = ConversationUiState.Content(
                        headerState = HeaderState(
                                title = "Conversation",
                                onBackClick = {},
                        ),
                        conversationId = "conversation-id",
                        contentRows = emptyList(),
                ),
                onSendMessage = {},
                onSuggestionClick = {},
                onReplyClicked = {},
        )
    }
}
