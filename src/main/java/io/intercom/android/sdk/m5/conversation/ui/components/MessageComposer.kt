/*
 * Provides the text entry bar shown under a conversation: a divider, a borderless text field, and
 * a row with an icon and a Send button. The typed text lives only in local Compose state. Pressing
 * Send hands that text to the caller's callback and then empties the field. The button stays
 * disabled until the text has at least one non-whitespace character.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.ui.common.IntercomDivider

@Composable
internal fun MessageComposer(
    onSendMessage: (String) -> Unit,
) {
    // Held with remember, so the draft survives recomposition but is owned by this composable
    // alone, and callers can neither read nor preset it.
    var messageText by remember { mutableStateOf("") }
    Column(
            modifier = Modifier
                .fillMaxWidth(),
    ) {
        IntercomDivider(
                modifier = Modifier
                    .fillMaxWidth(),
        )
        // Transparent background and indicator colours remove the filled box and underline,
        // leaving the divider above as the only separator.
        TextField(
                modifier = Modifier
                    .fillMaxWidth(),
                value = messageText,
                onValueChange = { newMessageText ->
                    messageText = newMessageText
                },
                colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                ),
                placeholder = { Text(text = "Message...") },
        )
        // SpaceBetween pushes the icon to the left edge and the button to the right edge.
        Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                    painter = painterResource(id = R.drawable.intercom_input_text),
                    contentDescription = "Text Input"
            )
            // Sends before clearing so the callback receives the typed text. The text is passed
            // untrimmed, so "  hi " arrives with its spaces, while "   " keeps the button
            // disabled.
            Button(
                    onClick = {
                        onSendMessage(messageText)
                        messageText = ""
                    },
                    enabled = messageText.isNotBlank(),
            ) {
                Text(text = "Send")
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Preview
@Composable
private fun MessageComposerPreview() {
    IntercomTheme {
        MessageComposer(
                onSendMessage = {},
        )
    }
}
