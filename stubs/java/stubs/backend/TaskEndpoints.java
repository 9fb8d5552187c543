/*
 * Part of the backend stand-in (see BackendServer): the daily tasks (ui/task/api), from
 * state.dailyTasks, with each member's progress in state.taskProgress. Status 0: under way,
 * 1: done and its reward waiting, 2: reward taken.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class TaskEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("castle/dailyTaskList.do", TaskEndpoints::taskList);
        server.route("castle/receiveDailyTaskReward.do", TaskEndpoints::receiveReward);
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static Map<Integer, Integer> progress(Call call, long memberId) {
        return call.state.taskProgress.computeIfAbsent(memberId, id -> new ConcurrentHashMap<>());
    }

    private static Set<Integer> rewarded(Call call, long memberId) {
        return call.state.taskRewarded.computeIfAbsent(memberId, id -> ConcurrentHashMap.newKeySet());
    }

    private static int status(Call call, long memberId, Map<String, Object> task) {
        int id = number(task.get("taskID"));
        if (rewarded(call, memberId).contains(id)) {
            return 2;
        }
        int done = progress(call, memberId).getOrDefault(id, 0);
        return done >= number(task.get("targetCount")) ? 1 : 0;
    }

    private static Object taskList(Call call) throws ApiError {
        BackendState.Member member = call.member();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> task : call.state.dailyTasks) {
            Map<String, Object> item = new LinkedHashMap<>(task);
            int id = number(task.get("taskID"));
            item.put("finishCount", Math.min(number(task.get("targetCount")), progress(call, member.memberID).getOrDefault(id, 0)));
            item.put("taskStatus", status(call, member.memberID, task));
            list.add(item);
        }
        return Collections.singletonMap("taskList", list);
    }

    private static Object receiveReward(Call call) throws ApiError {
        BackendState.Member member = call.member();
        int taskId = (int) call.longParam("taskID", -1L);
        for (Map<String, Object> task : call.state.dailyTasks) {
            if (number(task.get("taskID")) != taskId) {
                continue;
            }
            int status = status(call, member.memberID, task);
            if (status == 2) {
                throw new ApiError("-1080101", "奖励已领取");
            }
            if (status == 0) {
                throw new ApiError("-1080102", "任务还没有完成");
            }
            rewarded(call, member.memberID).add(taskId);
            member.meteorAccount += number(task.get("meteorCount"));
            return null;
        }
        throw new ApiError("-1080100", "任务不存在");
    }
}
